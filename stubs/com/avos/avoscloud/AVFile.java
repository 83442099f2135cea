package com.avos.avoscloud;

/** Stand-in for the cloud service's stored file: only held as a field value here. */
public class AVFile {
}
