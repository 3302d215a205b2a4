/*
 * Shows a language picker in which the row matching the current locale's language is highlighted.
 * The chosen language code is passed to a listener after the dialog is dismissed. The adapter is
 * built from the same copied list that onLanguageSelected reads by index, so a tapped row maps to
 * the code shown in it.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.tabs.ViewHolderAdapter
import com.fs.activities.R
import java.util.Locale

class LanguageDialog(private val context: Context, locale: Locale, languages: List<String>) {
  private val locale: Locale = locale
  private val languages = languages.toList()

    fun getLocale(): Locale {
        return locale
    }

    fun showLanguagePicker(listener: (String) -> Unit) {
        AlertDialog.Builder(context,R.style.MyAlertDialogStyle)
                .setAdapter(object : ViewHolderAdapter<String>(context, 0, languages, android.R.layout.select_dialog_item) {
                    override fun bindView(holder: ViewHolderAdapter.ViewHolder<String>, position: Int) {
                        // The row label comes from languageNames. Any code missing from that map
                        // makes the !! throw while the row is bound.
                        val textView = holder.findView(android.R.layout.select_dialog_item) as TextView
                        val language = items[position]
                        textView.text = context.getString(languageNames[language]!!)
                        // Only the language part is compared, so "de" is highlighted for both
                        // de_DE and de_AT locales.
                        val isSelected = Locale(language).language == getLocale().language
                        val backgroundColor = if (isSelected) R.color.colorAccent else R.color.background
                        val textColor = if (isSelected) R.color.white else R.color.text_primary
                        textView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
                        textView.setTextColor(ContextCompat.getColor(context, textColor))
                    }
                })
                 { di, which -> onLanguageSelected(listener, di, which)  }
                .show()
    }

    private fun onLanguageSelected(listener: (String) -> Unit, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog without this one still showing.
        listener(languages[which])
    }
}
