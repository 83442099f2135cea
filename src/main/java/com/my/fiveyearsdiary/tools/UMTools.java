/*
 * Holds string constants naming user actions, grouped by prefix for the home, login, writing,
 * diary list, lock, settings and registration screens; each value equals its field name.
 */
package com.my.fiveyearsdiary.tools;

public class UMTools {

    /**
     * These fields are public, static and not final, so any code can reassign one and change the
     * string every later reader sees.
     */
    public static String home_diary_list = "home_diary_list";
    public static String home_manager = "home_manager";
    public static String home_write = "home_write";
    public static String home_setting = "home_setting";
    /**
     * Login actions; agreenment keeps that spelling in both field name and value, so any string
     * compared with it must match exactly.
     */
    public static String login_register = "login_register";
    public static String login_agreenment = "login_agreenment";
    public static String login_account = "login_account";
    public static String login_forget_password = "login_forget_password";
    /**
     * Actions while writing a diary entry; the wether spelling is part of the stored value as
     * well.
     */
    public static String write_diary_wether = "write_diary_wether";
    public static String write_diary_history = "write_diary_history";
    public static String write_diary_finish = "write_diary_finish";
    public static String write_diary_erase = "write_diary_erase";
    public static String write_diary_emotion = "write_diary_emotion";
    public static String diary_history_list = "diary_history_list";
    public static String relieve_lock = "relieve_lock";
    public static String add_lock = "add_lock";
    public static String ad_video_banner = "ad_video_banner";
    public static String diary_list_search = "diary_list_search";
    public static String diary_list_select = "diary_list_select";
    public static String diary_list_mode = "diary_list_mode";
    public static String setting_remind = "setting_remind";//设置
    public static String remind_time = "remind_time";//提醒
    public static String setting_purchase = "setting_purchase";//设置-购买年会员
    public static String purchase_buy_vip = "purchase_buy_vip";
    public static String setting_backup = "setting_backup";//设置-备份和云端恢复
    public static String diary_manager_cover = "diary_manager_cover";//日记管理--恢复
    public static String diary_manager_backup = "diary_manager_backup";//日记管理--备份
    public static String setting_sound_status = "setting_sound_status";
    public static String setting_change_password = "setting_change_password";//设置-密码安全-修改密码
    public static String setting_email_request = "setting_email_request";//设置-密码安全-邮箱验证
    public static String setting_encrypt = "setting_encrypt";//设置-密码安全-解锁方式
    public static String setting_app_store = "setting_app_store";//设置-评价我们-应用商店评价
    public static String setting_feedback = "setting_feedback";//设置-帮助与反馈
    public static String setting_aboutus = "setting_aboutus";//设置-关于我们
    /**
     * setting_login and setting_logout are separate strings from the login_ group, so an action
     * from settings never shares a value with one from the login screen.
     */
    public static String setting_login = "setting_login";
    public static String setting_logout = "setting_logout";
    /**
     * Registration actions; register_agreenment and login_agreenment are distinct strings, so the
     * two agreement actions stay apart.
     */
    public static String register_account = "register_account";//注册-账号
    public static String register_agreenment = "register_agreenment";
    public static String register_login = "register_login";//已有账号登录


}
