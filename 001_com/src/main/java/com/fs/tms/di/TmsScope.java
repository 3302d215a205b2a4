/*
 * Scope annotation marking TMS bindings that a scoped component creates once.
 */
package com.fs.tms.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface TmsScope { }
