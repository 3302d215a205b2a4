/*
 * Shows a list of string resource ids as rows of text in an AlertDialog and reports the id of a
 * tapped row to the subclass's onItemClicked. The list view and its adapter are built once in the
 * constructor. The dialog itself is created only in show, so calling dismiss before show does
 * nothing.
 */
package com.fs.tms.ui.stationList;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fs.activities.R;
import com.fs.adapters.GenericAdapter;

import java.util.List;

public abstract class StringListDialog {
    private final List<Integer> data;
    private final AlertDialog.Builder builder;
    private final ListView listView;
    private AlertDialog dialog;

    public StringListDialog(Context context, List<Integer> data) {
        this.data = data;
        builder = new AlertDialog.Builder(context);

        listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(new GenericAdapter<Integer>(context, 0, data, R.layout.just_textview) {
            @Override
            public void fillHolder(ViewHolder holder, int position) {
                final int strId = (int) holder.object;

                TextView justTextView = (TextView) holder.get(R.id.justTextView);
                // The Integer is passed to setText(int), so each element must be a valid string
                // resource id.
                justTextView.setText(strId);
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a row does not close the dialog; onItemClicked must call dismiss if it
            // should close.
            onItemClicked(this.data.get(position));
        });

    }

    public void show() {
        builder.setView(listView);
        dialog = builder.create();
        dialog.show();
    }

    abstract public void onItemClicked(int id);

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
