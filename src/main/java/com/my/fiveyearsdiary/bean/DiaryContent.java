/*
 * Maps a cloud-stored record with three fields (a cached file, a device id and a user id) onto
 * typed getters and setters. Each getter and setter reads or writes the object's own key-value
 * store under the constant keys below.
 */
package com.my.fiveyearsdiary.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("DiaryContent")
public class DiaryContent extends AVObject {
    public static final String CACHEFILE = "cacheFile";
    public static final String DEVICEID = "deviceid";
    public static final String USERID = "userid";

    public AVFile getCacheFile() {
        return getAVFile(CACHEFILE);
    }

    public void setCacheFile(AVFile avFile) {
        put(CACHEFILE, avFile);
    }

    public String getDeviceid() {
        return getString(DEVICEID);
    }

    public void setDeviceid(String deviceid) {
        put(DEVICEID, deviceid);
    }

    public String getUserid() {
        return getString(USERID);
    }

    public void setUserid(String userid) {
        put(USERID, userid);
    }

}
