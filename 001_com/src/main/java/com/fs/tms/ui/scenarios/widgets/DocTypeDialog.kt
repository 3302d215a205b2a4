/*
 * Shows a list dialog of document types that the user cannot cancel. It reuses the vehicle row
 * layout, and tapping a row passes that type's flota_doc_type_id to the caller's callback and then
 * dismisses the dialog.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.tabs.ViewHolderAdapter
import com.fs.activities.R
import com.fs.db.Doc_types

class DocTypeDialog (private val context: Context, private val docTypes:List<Doc_types>){

    class DocTypeAdapter(context: Context, list: List<Doc_types>) :
        ViewHolderAdapter<Doc_types>(context,0, list,R.layout.row_vehicle) {

        override fun bindView(holder: ViewHolder<Doc_types>, position: Int) {
            val typ  = holder.item
            // The vehicle row's text view holds the type name, and its image is hidden below.
            val name: TextView = holder.findView(R.id.textViewSearchVehicle) as TextView
            val illu: ImageView = holder.findView(R.id.imgView) as ImageView
            name.text = typ.type
            // The tag holds id, not the flota_doc_type_id that show() reports.
            name.tag = typ.id
            illu.visibility = View.GONE
        }
    }

    fun show(listener:(Int)->Unit){
        val adapter = DocTypeAdapter(context, docTypes)
        // Because the dialog is not cancelable, back presses and outside taps do not close it, so
        // it is closed only by choosing a row.
        AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
            .setCancelable(false)
            .setAdapter(adapter){d, i ->
                listener(docTypes[i].flota_doc_type_id)
                // Index i matches docTypes because the adapter was built from the same list.
                d.dismiss()
            }
            .show()
    }

}
