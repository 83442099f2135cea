/* Stand-in for the cloud service's callback: e is null on success. */
package com.avos.avoscloud;

public interface SignUpCallback {
    void done(AVException e);
}
