package com.fs.media.contract.system

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Take-picture contract used from API 29; it remembers the output URI it was launched with.
 */
class AndroidQUriTakePictureContract : UriTakePictureContract() {
    private var lastUri: Uri? = null

    override fun lastUri(): Uri? = lastUri

    override fun createIntent(context: Context, input: Uri): Intent {
        lastUri = input
        return super.createIntent(context, input)
    }
}
