/*
 * Declares an empty public class with no fields or methods.
 */
package com.fs.activities;

public class DataBindingTriggerClass {

}
