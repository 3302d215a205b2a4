/*
 * Loads the native fs and sqlcipher libraries when this application class initializes.
 */
package com.fs

import android.app.Application

open class FsApplication : Application() {
    companion object {
        init {
              System.loadLibrary("fs")
              System.loadLibrary("sqlcipher")
        }
    }
}
