/*
 * A plain Serializable holder for one diary day. The database layer fills it from a row,
 * DateSelect builds blank ones, and screens pass it as an Intent extra. The date is held in
 * several string forms: createTime, updateTime and timeString, which DateSelect sets to the same
 * date, plus year, month and day taken apart. Mood and weather are int codes, 0 for a new day.
 */
package com.my.fiveyearsdiary.bean;

import java.io.Serializable;

/**
 * One diary day: a row of Diary_Cache_Content, handed between screens as the "RecordBean" extra.
 */
public class RecordBean implements Serializable {
    /**
     * Only written here; no getter exists for this field, nor for userId and weekday.
     */
    private String id;
    private String userId;
    private String content;
    /**
     * The date key of the day: DateSelect finds a saved day by comparing this string with the
     * picked date.
     */
    private String createTime;
    private String updateTime;
    private String timeString;
    private String question;
    private String year;
    private String month;
    /**
     * Year, month and day are strings as DateSelect formats them, not numbers.
     */
    private String day;
    /**
     * The weekday name, while weekday below holds the Calendar DAY_OF_WEEK value from 1 (Sunday)
     * to 7.
     */
    private String week;
    private int emotionType;
    private int weatherType;
    private int weekday;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getEmotionType() {
        return emotionType;
    }

    public void setEmotionType(int emotionType) {
        this.emotionType = emotionType;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }
}
