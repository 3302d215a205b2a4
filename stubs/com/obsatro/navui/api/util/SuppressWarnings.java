package com.obsatro.navui.api.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the NavApp UI API's own marker that names static-analysis warnings a class
 * suppresses (used by the tree's ApiException); it has no effect at run time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SuppressWarnings
{
    String[] value();
}
