/*
 * Shows an alert dialog listing language codes in sorted order, with each row labelled by a string
 * looked up in LANG_CODE_TO_RESOURCE. A row is highlighted when its language equals the current
 * locale's. Tapping a row dismisses the dialog and passes that row's code to the listener. The
 * same sorted list backs both the adapter and the click lookup, so positions match. Every code
 * passed in must have an entry in the map, or the !! throws when that row is drawn.
 */
package com.fs.widgets

import android.content.Context
import android.widget.ListAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.fs.activities.R
import com.fs.adapters.GenericAdapter
import java.util.Locale

class SupportedLocalesDialog(
        val context: Context,
        val currentLocale: Locale,
        languages: List<String>
) {

    /**
     * Sorting once here keeps the adapter's row positions and the click index pointing at the same
     * codes.
     */
    private val sortedLanguages = languages.sorted()

    fun show(listener: (languageCode: String) -> Unit) {
        AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setAdapter(
                        object : GenericAdapter<String>(
                                context,
                                0,
                                sortedLanguages,
                                android.R.layout.select_dialog_item
                        ) {
                            override fun fillHolder(holder: ViewHolder<String>, position: Int) {
                                // The adapter's context, not the TextView's
                                val adapterContext = context
                                @Suppress("DEPRECATION")
                                (holder[android.R.layout.select_dialog_item]!! as TextView).apply {
                                    val langCode = objects[position]
                                    text = adapterContext.getString(LANG_CODE_TO_RESOURCE[langCode]!!)

                                    val langForBtn = Locale(langCode)
                                    // Only the language part is compared, so a current locale of
                                    // pt-BR highlights the "pt" row; country and variant are
                                    // ignored.
                                    val isCurrentLanguage = langForBtn.language == currentLocale.language
                                    // Both colours are set on every row, not just the highlighted
                                    // one, so each row's look depends only on its own code.
                                    val foregroundColor = if (isCurrentLanguage) R.color.white else R.color.text_primary
                                    val backgroundColor = if (isCurrentLanguage) R.color.colorAccent else R.color.background

                                    setBackgroundColor(ContextCompat.getColor(adapterContext, backgroundColor))
                                    setTextColor(ContextCompat.getColor(adapterContext, foregroundColor))
                                }
                            }
                        } as ListAdapter,
                        { dialog, which ->
                            dialog.dismiss()
                            // which is the tapped row's position, which indexes the same sorted
                            // list the adapter shows.
                            listener(sortedLanguages[which])
                        }
                )
                .show()
    }
}
