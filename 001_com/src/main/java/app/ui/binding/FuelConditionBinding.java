/*
 * Data-binding class that shows a FuelLevelViewModel's fuel text and last-update text in two text
 * views. Changes are tracked as bits in mDirtyFlags under a lock on this: bit 1 and bit 2 come
 * from the two observed values, 4 from setModel, and 8 from markAllDirty. The override k snapshots
 * and clears the bits, then refreshes only the texts whose mask matches. The override t routes
 * change events by local field id to the two onChange handlers, which set the matching bit, and p
 * reports whether any bit is still pending.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.fs.activities.R;
import fuellevel.FuelLevelViewModel;

public class FuelConditionBinding extends FuelConditionBaseBinding {
    /**
     * Maps view ids to slots in the data array; the slots 3 to 7 match the indexes cast in the
     * private constructor.
     */
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        android.util.SparseIntArray views = new android.util.SparseIntArray();
        views.put(R.id.menuLine, 3);
        views.put(R.id.linLayFuelCondition, 4);
        views.put(R.id.menuFuelImg, 5);
        views.put(R.id.fuelConditionViewLine, 6);
        views.put(R.id.menuListView, 7);
        viewsWithIds = views;
    }
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set; the constructor then replaces this with 8 through markAllDirty.
     */
    private long mDirtyFlags = -1L;

    public FuelConditionBinding(androidx.databinding.e_2 boundComponent, View view) {
        // The data array has 8 entries, indexed by the casts in the private constructor.
        this(boundComponent, view, androidx.databinding.m_2.s(boundComponent, view, 8, null, viewsWithIds));
    }

    private FuelConditionBinding(androidx.databinding.e_2 boundComponent, View view_, Object[] data) {
        // Slots 3 to 7 hold the id-mapped views, cast to the types the base constructor expects.
        super(boundComponent, view_, 2, (View) data[6], (android.widget.LinearLayout) data[4], (android.widget.ImageView) data[5], (View) data[3], (android.widget.ListView) data[7], (TextView) data[2], (TextView) data[1]);
        this.mboundView0 = (android.widget.RelativeLayout) data[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        z(view_);
        markAllDirty();
    }

    /**
     * Handles local field 0, the lastUpdateText value handed to B(0, ...) in k. Only fieldId 0
     * counts, and it sets bit 1, which k tests through mask 0xd.
     */
    private boolean onChangeFirstText(androidx.lifecycle.z_2<String> first, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Handles local field 1, the fuelText value handed to B(1, ...) in k, setting bit 2, which k
     * tests through mask 0xe.
     */
    private boolean onChangeSecondText(androidx.lifecycle.z_2<String> second, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void setModel(FuelLevelViewModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 4 is in both 0xd and 0xe, so a new model refreshes both texts.
            mDirtyFlags |= 4L;
        }
        c(1);
        super.x();
    }


    public void markAllDirty() {
        synchronized (this) {
            // Assigns 8 rather than OR-ing, dropping any pending bits; bit 8 is part of every mask
            // in k, so everything refreshes.
            mDirtyFlags = 8L;
        }
        x();
    }




    
    @Override
    protected void k() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and clearing under the lock means a change recorded after this point sets
            // bits again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FuelLevelViewModel vm = model;
        java.lang.String vmFuelTextGet = null;
        androidx.lifecycle.z_2<java.lang.String> vmLastUpdateText = null;
        java.lang.String vmLastUpdateTextGet = null;
        androidx.lifecycle.z_2<java.lang.String> vmFuelText = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 8 | 4 | 1: a full refresh, a new model, or a lastUpdateText change.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.lastUpdateText
                            vmLastUpdateText = vm.getLastUpdateText();
                        }
                        B(0, vmLastUpdateText);


                        if (vmLastUpdateText != null) {
                            // read vm.lastUpdateText.get()
                            vmLastUpdateTextGet = vmLastUpdateText.e();
                        }
                        // String.valueOf turns a null into the text "null", so a missing model or
                        // value shows that text.
                        vmLastUpdateTextGet = java.lang.String.valueOf(vmLastUpdateTextGet);
                }
                // 0xe is 8 | 4 | 2: a full refresh, a new model, or a fuelText change.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.fuelText
                            vmFuelText = vm.getFuelText();
                        }
                        B(1, vmFuelText);


                        if (vmFuelText != null) {
                            // read vm.fuelText.get()
                            vmFuelTextGet = vmFuelText.e();
                        }
                        vmFuelTextGet = java.lang.String.valueOf(vmFuelTextGet);
                }
        }
        // The setters reuse the masks of the read phase, so a text is only written when its value
        // was read in this pass.
        if ((dirtyFlags & 0xeL) != 0) {
            i4.a_2.b(this.titleText, vmFuelTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            i4.a_2.b(this.subtitleText, vmLastUpdateTextGet);
        }
    }
    @Override
    public boolean p() {
        synchronized (this) {
            // Pending means any bit not yet consumed by k.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean t(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 match the indexes passed to B in k; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((androidx.lifecycle.z_2<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSecondText((androidx.lifecycle.z_2<java.lang.String>) object, fieldId);
        }
        return false;
    }
}
