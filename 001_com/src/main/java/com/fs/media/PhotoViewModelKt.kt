/*
 * Declares two file-private strings: a log tag and a rotation key.
 */
package com.fs.media

private const val TAG = "PhotoViewModel"

private const val PICTURE_ROTATION_ON_KEY = "picture_rotate_on"
