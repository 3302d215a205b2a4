/*
 * A scenario text view whose whole content is underlined.
 */
package app.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.fs.tms.ui.scenarios.widgets.ScenarioTextView

class UnderlinedTextView : ScenarioTextView {


    constructor (context: Context, content : CharSequence) : super(context, content = content){
        val spanString = SpannableString(content)
        // The underline runs from index 0 to the full length. This replaces the text that the
        // superclass set with an underlined copy of the same content.
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
        text = spanString
    }


}
