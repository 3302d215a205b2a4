/*
 * Collects CheckBox views so a form can ask which are ticked; getChecked rescans every box in
 * insertion order on each call, and hasChecked builds that list only to test its size.
 */
package app.util;

import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class CheckedBoxList {
    private List<CheckBox> boxes;

    public CheckedBoxList() {
        this.boxes = new ArrayList<>();
    }

    public void add(CheckBox box) {
        boxes.add(box);
    }

    public List<CheckBox> getChecked() {
        List<CheckBox> list = new ArrayList<>();
        for(CheckBox box : boxes) {
            if(box.isChecked()) {
                list.add(box);
            }
        }
        return list;
    }

    public boolean hasChecked() {
        return getChecked().size() > 0;
    }
}
