/*
 * Stand-in for the cloud service's error: the service is not rebuilt, its stand-in AVUser reports
 * failures with this.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
