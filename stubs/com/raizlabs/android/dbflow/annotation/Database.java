// Small replacement of DBFlow 4's @Database: a plain annotation, nothing processes it here. The
// database itself is registered by the generated *_Database class through GeneratedDatabaseHolder.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
