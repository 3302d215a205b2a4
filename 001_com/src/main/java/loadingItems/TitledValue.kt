/*
 * Holds a serializable title/value pair with a color resource weight that defaults to
 * R.color.foreground. The secondary constructors either leave the value empty or turn a boolean
 * into the localized yes or no text.
 */
package loadingItems

import app.util.AppHelper
import com.fs.activities.R
import java.io.Serializable

class TitledValue (
    val title: String,
    val value: String,
    var weight: Int = R.color.foreground) : Serializable {

    constructor(title: String)
            : this(title, "")

    constructor(
        title: String,
        valueBoolean: Boolean,
        weight: Int = R.color.foreground)
            : this(title, toYesNoText(valueBoolean), weight)

    companion object {
        fun toYesNoText(yes : Boolean) : String {
            return AppHelper.getString(if (yes) R.string.yes else R.string.no)
        }
    }
}
