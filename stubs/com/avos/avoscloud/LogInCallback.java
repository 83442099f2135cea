/* Stand-in for the cloud service's log-in callback: the user on success, else e. */
package com.avos.avoscloud;

public interface LogInCallback<T extends AVUser> {
    void done(T user, AVException e);
}
