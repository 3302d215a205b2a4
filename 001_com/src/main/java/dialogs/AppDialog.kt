package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.fs.activities.R

object AppDialog {
    /**
     * A dialog to show: title string resource, message (a string resource or a text), and a negative
     * button label, -1 for none.
     */
    data class Message(
        @StringRes val title: Int,
        val message: Any?,
        @StringRes val negativeButton: Int = -1
    )
}

object AppDialogs {
    /**
     * An alert with the message's title and text, an OK button and, when given, a negative button that closes it.
     */
    fun create(context: Context?, model: AppDialog.Message): AlertDialog {
        val builder = AlertDialog.Builder(context!!)
            .setTitle(model.title)
            .setPositiveButton(R.string.ok, null)
        if (model.message is Int) builder.setMessage(model.message) else builder.setMessage(model.message as CharSequence?)
        if (model.negativeButton != -1) {
            builder.setNegativeButton(model.negativeButton, null)
        }
        return builder.create()
    }
}
