package com.fs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that opens a multiple-choice dialog and shows the chosen items joined by commas.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    public interface OnSelectionListener {
        void onIntSelection(List<Integer> selectedIntegerItems);

        void onStringSelection(List<String> selectedStringItems);
    }

    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];
    private String title;
    private OnSelectionListener listener;
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public void setItems(String[] items) {
        this.items = items;
        selected = new boolean[items.length];
        showSelection();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelection(String[] selection) {
        List<String> chosen = Arrays.asList(selection);
        for (int i = 0; i < items.length; i++) {
            selected[i] = chosen.contains(items[i]);
        }
        showSelection();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMultiChoiceItems(items, selected, (dialog, which, isChecked) -> selected[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    showSelection();
                    if (listener != null) {
                        List<Integer> ints = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (selected[i]) {
                                ints.add(i);
                                strings.add(items[i]);
                            }
                        }
                        listener.onIntSelection(ints);
                        listener.onStringSelection(strings);
                    }
                })
                .show();
        return true;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                if (text.length() > 0) text.append(", ");
                text.append(items[i]);
            }
        }
        adapter.clear();
        adapter.add(text.toString());
    }
}
