/*
 * Keeps the two fuel TextViews of the left menu in step with the view model's LiveData. Setting
 * the view model, or a change in either observed LiveData, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes a snapshot of the bits and clears them, re-registers
 * observers on the current LiveData, and writes only the texts whose inputs changed. The
 * constructor maps the inflated views into an array whose slots feed the superclass fields. It
 * then invalidates everything so the first pass sets both texts.
 */
package com.fs.activities.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fs.activities.R;

public class LeftMenuBindingImpl extends LeftMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuLine, 3);
        sViewsWithIds.put(R.id.linLayFuelCondition, 4);
        sViewsWithIds.put(R.id.menuFuelImg, 5);
        sViewsWithIds.put(R.id.fuelConditionViewLine, 6);
        sViewsWithIds.put(R.id.menuListView, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public LeftMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index from 0 to 7 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LeftMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields. Slot 0 holds the update-time LiveData and slot
        // 1 the value LiveData, matching onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.ListView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has already located these views, so their layout tags are cleared.
        this.mboundView0.setTag(null);
        this.txtViewFuelCondition.setTag(null);
        this.txtViewFuelConditionDate.setTag(null);
        setRootTag(root);
        // Sets flag 0x8, which lies inside both masks 0xd and 0xe, so the first executeBindings
        // writes both TextViews even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 on its own selects every
                // binding.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one raised after the last pass, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled: it goes to setFuelLevelViewModel, and the same id is passed to
        // notifyPropertyChanged. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (1 == variableId) {
            setFuelLevelViewModel((com.fs.fuel.viewmodel.FuelLevelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFuelLevelViewModel(@Nullable com.fs.fuel.viewmodel.FuelLevelViewModel FuelLevelViewModel) {
        this.mFuelLevelViewModel = FuelLevelViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new model refreshes both texts and moves observation to
            // its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An unknown slot returns
        // false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeFuelLevelViewModelFuelLevelUpdateTimeLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFuelLevelViewModelFuelLevelValueLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFuelLevelViewModelFuelLevelUpdateTimeLiveData(androidx.lifecycle.LiveData<java.lang.String> FuelLevelViewModelFuelLevelUpdateTimeLiveData, int fieldId) {
        // Only fieldId 0 raises flag 0x1. Returning true reports that this binding is now stale.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFuelLevelViewModelFuelLevelValueLiveData(androidx.lifecycle.LiveData<java.lang.String> FuelLevelViewModelFuelLevelValueLiveData, int fieldId) {
        // Same rule as the update-time handler, but it raises flag 0x2, which only the fuel-value
        // mask 0xe contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives while views
            // are being set raises fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> fuelLevelViewModelFuelLevelUpdateTimeLiveData = null;
        java.lang.String fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValueJavaLangString = null;
        androidx.lifecycle.LiveData<java.lang.String> fuelLevelViewModelFuelLevelValueLiveData = null;
        java.lang.String fuelLevelViewModelFuelLevelValueLiveDataGetValue = null;
        java.lang.String fuelLevelViewModelFuelLevelValueLiveDataGetValueJavaLangString = null;
        com.fs.fuel.viewmodel.FuelLevelViewModel fuelLevelViewModel = mFuelLevelViewModel;

        // Example: if only the update-time LiveData changed, dirtyFlags is 0x1. Then 0x1 & 0xd =
        // 0x1, so the date text is recomputed, while 0x1 & 0xe = 0 leaves the fuel text untouched.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (fuelLevelViewModel != null) {
                    // read fuelLevelViewModel.getFuelLevelUpdateTimeLiveData()
                    fuelLevelViewModelFuelLevelUpdateTimeLiveData = fuelLevelViewModel.getFuelLevelUpdateTimeLiveData();
                }
                // This runs even when the LiveData is null, which moves observation off the
                // previous LiveData. It comes before getValue so later changes reach onFieldChange
                // slot 0.
                updateLiveDataRegistration(0, fuelLevelViewModelFuelLevelUpdateTimeLiveData);


                if (fuelLevelViewModelFuelLevelUpdateTimeLiveData != null) {
                    // read fuelLevelViewModel.getFuelLevelUpdateTimeLiveData().getValue()
                    fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValue = fuelLevelViewModelFuelLevelUpdateTimeLiveData.getValue();
                }

                // read String.valueOf(fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValue)
                fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValueJavaLangString = java.lang.String.valueOf(fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (fuelLevelViewModel != null) {
                    // read fuelLevelViewModel.getFuelLevelValueLiveData()
                    fuelLevelViewModelFuelLevelValueLiveData = fuelLevelViewModel.getFuelLevelValueLiveData();
                }
                // Slot 1 must match the case 1 branch in onFieldChange, or value changes would not
                // raise flag 0x2.
                updateLiveDataRegistration(1, fuelLevelViewModelFuelLevelValueLiveData);


                if (fuelLevelViewModelFuelLevelValueLiveData != null) {
                    // read fuelLevelViewModel.getFuelLevelValueLiveData().getValue()
                    fuelLevelViewModelFuelLevelValueLiveDataGetValue = fuelLevelViewModelFuelLevelValueLiveData.getValue();
                }

                // read String.valueOf(fuelLevelViewModelFuelLevelValueLiveDataGetValue)
                fuelLevelViewModelFuelLevelValueLiveDataGetValueJavaLangString = java.lang.String.valueOf(fuelLevelViewModelFuelLevelValueLiveDataGetValue);
            }
        }
        // These writes sit outside the 0xf block but use the same masks, so each runs exactly when
        // its string was computed above.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtViewFuelCondition, fuelLevelViewModelFuelLevelValueLiveDataGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtViewFuelConditionDate, fuelLevelViewModelFuelLevelUpdateTimeLiveDataGetValueJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fuelLevelViewModel.fuelLevelUpdateTimeLiveData
        flag 1 (0x2L): fuelLevelViewModel.fuelLevelValueLiveData
        flag 2 (0x4L): fuelLevelViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
