/*
 * Gives typed access to the views of the left_menu layout and holds the FuelLevelViewModel
 * variable that the layout binds to. The static inflate and bind methods pass the layout resource
 * and a binding component to ViewDataBinding, which builds the binding. The constructor then
 * stores each view reference once, in final fields. A new view model is set through the abstract
 * setter; LeftMenuBindingImpl implements it by recording the change and requesting a rebind.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fs.activities.R;
import com.fs.fuel.viewmodel.FuelLevelViewModel;

/**
 * Every view field is final and is assigned only in the constructor, so a binding always points at
 * the one view tree it was built from.
 */
public abstract class LeftMenuBinding extends ViewDataBinding {
  @NonNull
  public final View fuelConditionViewLine;

  @NonNull
  public final LinearLayout linLayFuelCondition;

  @NonNull
  public final ImageView menuFuelImg;

  @NonNull
  public final View menuLine;

  @NonNull
  public final ListView menuListView;

  @NonNull
  public final TextView txtViewFuelCondition;

  @NonNull
  public final TextView txtViewFuelConditionDate;

  /**
   * The subclass setter writes this field and getFuelLevelViewModel reads it directly. It stays
   * null until a model is set.
   */
  @Bindable
  protected FuelLevelViewModel mFuelLevelViewModel;

  protected LeftMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View fuelConditionViewLine, LinearLayout linLayFuelCondition, ImageView menuFuelImg,
      View menuLine, ListView menuListView, TextView txtViewFuelCondition,
      TextView txtViewFuelConditionDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fuelConditionViewLine = fuelConditionViewLine;
    this.linLayFuelCondition = linLayFuelCondition;
    this.menuFuelImg = menuFuelImg;
    this.menuLine = menuLine;
    this.menuListView = menuListView;
    this.txtViewFuelCondition = txtViewFuelCondition;
    this.txtViewFuelConditionDate = txtViewFuelConditionDate;
  }

  /**
   * An implementation must store the model and schedule a rebind so the fuel texts follow it. Null
   * is accepted.
   */
  public abstract void setFuelLevelViewModel(@Nullable FuelLevelViewModel fuelLevelViewModel);

  @Nullable
  public FuelLevelViewModel getFuelLevelViewModel() {
    return mFuelLevelViewModel;
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LeftMenuBinding>inflateInternal(inflater, R.layout.left_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container and the root stays detached until the caller adds it.
    return ViewDataBinding.<LeftMenuBinding>inflateInternal(inflater, R.layout.left_menu, null, false, component);
  }

  public static LeftMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeftMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of left_menu. The layout id lets ViewDataBinding pick
    // the binding for that layout.
    return (LeftMenuBinding)bind(component, view, R.layout.left_menu);
  }
}
