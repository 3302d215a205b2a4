package com.fs.media.contract.system

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Camera output file URI.
 */
abstract class UriTakePictureContract : ActivityResultContracts.TakePicture() { abstract fun lastUri(): Uri? }
