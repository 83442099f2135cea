/* Stand-in for the cloud service's annotation naming the stored class of an AVObject. */
package com.avos.avoscloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AVClassName {
    String value();
}
