/*
 * Shows a non-cancelable list dialog of document types and passes the chosen type's
 * flota_doc_type_id to the caller's callback. The adapter and the click handler share the types
 * list, so the clicked position indexes straight into it.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fs.activities.R
import com.fs.adapters.GenericAdapter
import com.fs.db.Doc_types

class ChooseDocumentTypeDialog(val context: Context,
                               val types: List<Doc_types>) {

    fun show(listener: (Int) -> Unit) {
        val adapter = object : GenericAdapter<Doc_types>(context, 0, types, R.layout.row_vehicle) {
            override fun fillHolder(holder: ViewHolder<Doc_types>, position: Int) {
                val wrapper = holder.`object`
                (holder[R.id.textViewSearchVehicle] as TextView).apply {
                    text = wrapper.type
                    // The row tag holds id, while the callback below receives flota_doc_type_id.
                    tag = wrapper.id
                }
                (holder[R.id.imgView] as ImageView).visibility = View.GONE
            }
        }
        AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setCancelable(false)
                .setAdapter(adapter, { dialog, which ->
                    listener(types[which].flota_doc_type_id)
                    // setCancelable(false) blocks back presses and outside taps, so picking a row
                    // is how this dialog closes.
                    dialog.dismiss()
                })
                .show()
    }
}
