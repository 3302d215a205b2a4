/*
 * Declares a single callback for handling a back press.
 */
package com.fs.interfaces;

public interface HasBackPressedFunction {
    void onBackPressed();
}
