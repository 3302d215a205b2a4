package com.fs.media.contract.system

/**
 * Take-picture contract used below API 29; it provides no output URI.
 */
class LegacyUriTakePictureContract : UriTakePictureContract() {

    /**
     * Always null, so callers below API 29 get no output URI.
     */
    override fun lastUri(): Nothing? = null
}
