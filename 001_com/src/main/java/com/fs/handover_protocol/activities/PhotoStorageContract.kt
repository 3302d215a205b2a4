/*
 * Launches PhotoStorageActivity with the four photo lists of a PhotoStorageInput encoded as JSON
 * string extras, and returns no result.
 */
package com.fs.handover_protocol.activities

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.google.gson.Gson

class PhotoStorageContract : ActivityResultContract<PhotoStorageInput, Void?>() {
    override fun createIntent(context: Context, input: PhotoStorageInput): Intent {
        val gson = Gson()
        return Intent(context, PhotoStorageActivity::class.java).apply {
            // These extra keys must match those read in PhotoStorageActivity.onCreate. An empty
            // list is still written, as "[]".
            putExtra("generalConditionPhotosJson", gson.toJson(input.generalConditionPhotos))
            putExtra("checkPhotosJson", gson.toJson(input.checkPhotos))
            putExtra("treadPhotosJson", gson.toJson(input.treadPhotos))
            putExtra("damagePhotosJson", gson.toJson(input.damagePhotos))
        }
    }

    /**
     * Always null; the result code and intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Void? = null
}
