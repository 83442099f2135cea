/* Stand-in for the cloud service's callback: e is null on success. */
package com.avos.avoscloud;

public interface RequestPasswordResetCallback {
    void done(AVException e);
}
