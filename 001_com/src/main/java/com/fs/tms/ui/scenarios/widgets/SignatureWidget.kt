/*
 * Shows a sign button and a signature image. A click opens `SignatureActivity` with the prompt and
 * button texts as extras. The click first runs `beforeOnClick`, then registers a callback on
 * `SignatureActivity` that displays the returned bitmap, stores `signParam` and runs
 * `onSignListener`. The widget counts as empty until that callback stores a non-empty `signParam`.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.fs.activities.SignatureActivity
import com.fs.widgets.SavingFrameLayout
import app.ui.binding.SignaturePageBinding

class SignatureWidget(
    context: Context,
    attrs: AttributeSet? = null,
    var buttonText:String?=null,
    var content:String?=null,
    var textToSign:String?=null,
    var sendButtonText: String?=null,
    var clearButtonText: String?=null,
) : SavingFrameLayout(context, attrs), ScenarioWidget, View.OnClickListener {

    private val binding=SignaturePageBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this,true)
    /**
     * Changed only by the signature callback, so callers can read it but not set it.
     */
    var signParam =""
        private set
    var beforeOnClick: (() -> Unit)? = null
    override var required: Boolean = false

    protected var mKey: String = ""

    /**
     * A key of scenario to which this widget is assigned
     */
    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }
    init {
        // Null constructor texts leave the layout's own defaults in place.
        buttonText?.let{
            binding.signButton.text=it
     }
        content?.let {
            binding.sendDocumentsText.text=it
        }
        this.id= View.generateViewId()
        binding.signButton.setOnClickListener(this)
    }

    var onSignListener: (() -> Unit)? = null

    /**
     * Assigning `buttonText` directly after construction does not touch the view; this setter
     * updates both.
     */
    fun setButtonLabel(newButtonText:String){
        this.buttonText=newButtonText
        binding.signButton.text=newButtonText
    }

    fun setContentText(contentText:String){
        this.content=contentText
        binding.sendDocumentsText.text=contentText
    }

    override fun isEmpty() : Boolean{
       return signParam.isEmpty()
    }

    override fun onClick(view: View?) {
        beforeOnClick?.let {
            it()
        }
        // Registered before the activity starts, so the callback is in place when a result comes
        // back.
        SignatureActivity.setResultCallback { bitmap, signParam ->
            binding.signatureImage.setImageBitmap(bitmap)
            this.signParam=signParam
            onSignListener?.let {
                it()
            }
        }
        val intent= Intent(context, SignatureActivity::class.java)
        // The texts are read on each click, so changes to these properties apply to the next
        // launch, and null values are passed as null extras.
        intent.putExtra("TEXT_TO_SIGN",textToSign)
        intent.putExtra("RIGHT_BUTTON_TEXT",sendButtonText)
        intent.putExtra("CLEAR_BUTTON_TEXT",clearButtonText)
        context.startActivity(intent)
    }
}
