/*
 * Only on API 23, a NullPointerException thrown while handling a finger-lift touch is caught:
 * focus is cleared and the event is reported as consumed. Every other event and API level goes
 * straight to the base class.
 */
package com.fs.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

class ChatEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                // On API 23 the framework may throw a NullPointerException here; drop focus instead of crashing.
                try {
                    return super.onTouchEvent(event)
                } catch (e: NullPointerException) {
                    clearFocus()
                    // Returning true marks the up event as handled, so no other handler receives
                    // it.
                    return true
                }
            }
            return super.onTouchEvent(event)
        } else {
            return super.onTouchEvent(event)
        }

    }

}
