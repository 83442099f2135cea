package com.avos.avoscloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the cloud service's annotation naming the stored class of an AVObject. */
@Retention(RetentionPolicy.RUNTIME)
public @interface AVClassName {
    String value();
}
