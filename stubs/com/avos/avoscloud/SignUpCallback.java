package com.avos.avoscloud;

/** Stand-in for the cloud service's callback: e is null on success. */
public interface SignUpCallback {
    void done(AVException e);
}
