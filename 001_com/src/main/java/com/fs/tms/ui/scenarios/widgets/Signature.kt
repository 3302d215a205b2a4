/*
 * Shows a sign button and description text, starts SignatureActivity on click, and keeps the
 * returned signature as a base64 string in signParam. onClick first runs beforeOnClick, then
 * registers the result callback before starting the activity. The callback shows the bitmap,
 * stores the string and only then calls onSignListener, so that listener can already read
 * signParam. The field counts as empty until a signature has been stored.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.fs.activities.SignatureActivity
import com.fs.activities.databinding.SignaturePageBinding
import com.fs.widgets.SavingFrameLayout

class Signature @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    var buttonText: String? = null,
    var content: String? = null,
    var textToSign: String? = null,
    var sendButtonText: String? = null,
    var clearButtonText: String? = null
) : SavingFrameLayout(context, attrs), IBaseField, View.OnClickListener {
    private val binding: SignaturePageBinding
    protected var mKey: String = ""
    /**
     * Only the result callback writes this value. It stays empty, and isEmpty stays true, until a
     * signature comes back.
     */
    var signParam: String = ""
        private set
    private var mIsRequired = false

    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    override var required: Boolean
        get() = mIsRequired
        set(value) {
            mIsRequired = value
        }

    /**
     * The constructor value is applied only once in init, so later changes must be written both to
     * the property and to the inflated button.
     */
    fun updateButtonText(newButtonText: String) {
        buttonText = newButtonText
        binding.signButton.text = buttonText
    }


    /**
     * Like updateButtonText, this keeps content and the shown description text in step after
     * construction.
     */
    fun updateContent(contentText: String) {
        content = contentText
        binding.sendDocumentsText.text = content
    }

    var onSignListener: (() -> Unit)? = null

    override fun isEmpty(): Boolean = signParam.isEmpty()
    var beforeOnClick: (() -> Unit)? = null
    override fun onClick(v: View?) {
        beforeOnClick?.invoke()
        // Receives the drawn signature back from SignatureActivity
        SignatureActivity.setResultCallback { bitmap: Bitmap, bitmapBase64: String ->
            binding.signatureImage.setImageBitmap(bitmap)
            signParam = bitmapBase64
            onSignListener?.invoke()
        }
        val intent = Intent(context, SignatureActivity::class.java)
        intent.putExtra("TEXT_TO_SIGN", textToSign)
        intent.putExtra("RIGHT_BUTTON_TEXT", sendButtonText)
        intent.putExtra("CLEAR_BUTTON_TEXT", clearButtonText)
        context.startActivity(intent)
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated page becomes a child of this layout. binding is
        // assigned here, before the click listener below uses it.
        binding = SignaturePageBinding.inflate(inflater, this, true)
        buttonText?.let { binding.signButton.text = it }
        content?.let { binding.sendDocumentsText.text = it }
        id = generateViewId()
        binding.signButton.setOnClickListener(this)
    }
}
