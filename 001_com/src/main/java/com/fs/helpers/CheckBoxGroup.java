/*
 * Collects check boxes in the order added and reports their current state. getChecked scans every
 * box on each call, and isAnyChecked is true once at least one is ticked.
 */
package com.fs.helpers;

import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroup {
    private List<CheckBox> checkBoxList = new ArrayList<>();

    public void add(CheckBox cb) {
        checkBoxList.add(cb);
    }

    public boolean isAnyChecked() {
        return getChecked().size() > 0;
    }
    public List<CheckBox> getChecked() {
        List<CheckBox> checked = new ArrayList<>();
        for (CheckBox cb: checkBoxList) {
            if (cb.isChecked())
                checked.add(cb);
        }
        return checked;
    }
}
