/*
 * Lets the user draw a signature and hands it to a callback that was set beforehand through the
 * companion. Intent extras may replace the prompt text and the button labels. Pressing sign
 * renders the drawing on white, encodes a scaled JPEG copy as Base64 and passes the unscaled
 * bitmap with that string to the callback, then leaves the screen. Pressing clear empties the
 * drawing.
 */
package com.fs.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import com.fs.activities.databinding.SignatureActivityBinding
import app.util.AppHelper
import com.simplify.ink.InkView
import java.io.ByteArrayOutputStream

class SignatureActivity : BaseActivity() {
    companion object {
        /**
         * The callback is held statically, so it must be set before the activity starts and stays
         * in place across instances until it is replaced.
         */
        private var resultCallback: ((Bitmap, String) -> Unit)? = null
        fun setResultCallback(resultCallback: ((Bitmap, String) -> Unit)?) {
            Companion.resultCallback = resultCallback
        }
    }
    private lateinit var binding: SignatureActivityBinding

    private fun exportSignature(signatureView: InkView) {
        val signatureBitmap = signatureView.getBitmap(Color.WHITE)
        // Only the scaled copy is compressed and encoded; the callback still receives the
        // full-size bitmap.
        val scaledBitmap = AppHelper.scaleBitmap(signatureBitmap, 256)
        val byteStream = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream)
        val decodedSignature = byteStream.toByteArray()
        // Base64.DEFAULT wraps the output with line breaks, so the string may contain newlines.
        val signatureBase64 = Base64.encodeToString(decodedSignature, Base64.DEFAULT)

        resultCallback?.invoke(signatureBitmap!!, signatureBase64!!)
        // The screen closes right after the callback returns.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignatureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.getStringExtra("TEXT_TO_SIGN")?.let {
            binding.textToSign.text = it
        }
        intent.getStringExtra("RIGHT_BUTTON_TEXT")?.let {
            binding.signButton.text = it
        }
        intent.getStringExtra("CLEAR_BUTTON_TEXT")?.let {
            binding.clearButton.text = it
        }

        binding.signButton.setOnClickListener { view ->
            val signatureView = binding.signature
            exportSignature(signatureView)
        }
        binding.clearButton.setOnClickListener { view ->
            binding.signature.clear()
        }
    }
}
