/*
 * Stand-in for the cloud service's user: the service is not rebuilt. Accounts live in this process
 * only, keyed by username, and every callback runs at once on the calling thread.
 */
package com.avos.avoscloud;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AVUser extends AVObject {
    private static final Map<String, AVUser> accounts = new HashMap<>();
    private static AVUser current;

    private String username;
    private String email;
    private String password;
    private String objectId;
    private String sessionToken;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Unlike the real service, email is required here, and a successful sign-up does not log the
     * user in: no session token is set and the current user is unchanged.
     */
    public void signUpInBackground(SignUpCallback callback) {
        AVException error = null;
        synchronized (accounts) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(email)) {
                error = new AVException("用户名、密码和邮箱不能为空");
            } else if (accounts.containsKey(username)) {
                error = new AVException("用户名已被占用");
            } else {
                objectId = UUID.randomUUID().toString();
                accounts.put(username, this);
            }
        }
        callback.done(error);
    }

    public static void logInInBackground(String username, String password, LogInCallback<AVUser> callback) {
        AVUser user;
        synchronized (accounts) {
            user = accounts.get(username);
        }
        if (user == null || !user.password.equals(password)) {
            callback.done(null, new AVException("用户名或密码错误"));
            return;
        }
        user.sessionToken = UUID.randomUUID().toString();
        current = user;
        callback.done(user, null);
    }

    /** The fields are already held by this object, so the save always succeeds. */
    public void saveInBackground(SaveCallback callback) {
        callback.done(null);
    }

    public static void logOut() {
        if (current != null) {
            current.sessionToken = null;
            current = null;
        }
    }

    /**
     * Only checks that some account has this email; no reset mail is sent, unlike the real
     * service.
     */
    public static void requestPasswordResetInBackground(String email, RequestPasswordResetCallback callback) {
        synchronized (accounts) {
            for (AVUser user : accounts.values()) {
                if (user.email.equals(email)) {
                    callback.done(null);
                    return;
                }
            }
        }
        callback.done(new AVException("找不到该邮箱的用户"));
    }
}
