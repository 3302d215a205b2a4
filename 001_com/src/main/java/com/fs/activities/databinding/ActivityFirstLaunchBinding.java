/*
 * Binds activity_first_launch, a RelativeLayout root with nineteen required children: four
 * TextInputEditText and four TextInputLayout views, five MaterialButtons, a ConstraintLayout, a
 * LinearLayout, an AppCompatTextView, a PhotoView, a ProgressBar and a CheckBox. inflate builds
 * the tree and passes it to bind. bind looks the children up in the same order as the
 * constructor's parameters and fails on the first one missing. When all are found, it hands them
 * to the private constructor, which stores them in public final fields.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityFirstLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind looks up this field and txtInputLayoutAuth by their own ids and does not check that one
   * sits inside the other; only the layout file sets that nesting.
   */
  @NonNull
  public final TextInputEditText editTxtAuth;

  /**
   * Each firsSync…Ip field and its …TextLayout partner are separate required lookups, so a layout
   * that keeps the inner field but drops its TextLayout still fails in bind.
   */
  @NonNull
  public final TextInputEditText firsSyncFscomIp;

  @NonNull
  public final TextInputLayout firsSyncFscomIpTextLayout;

  @NonNull
  public final TextInputEditText firsSyncHaIp;

  @NonNull
  public final TextInputLayout firsSyncHaIpTextLayout;

  @NonNull
  public final TextInputEditText firsSyncMinioIp;

  @NonNull
  public final TextInputLayout firsSyncMinioTextLayout;

  /**
   * Looked up through R.id.first_launch_device_id; the field and the id are spelled differently,
   * so a search for one will not find the other.
   */
  @NonNull
  public final AppCompatTextView firstLaunchDeviceId;

  @NonNull
  public final ConstraintLayout firstSyncAddressContainer;

  @NonNull
  public final MaterialButton firstSyncRestartButton;

  @NonNull
  public final MaterialButton firstSynchButton;

  @NonNull
  public final LinearLayout kioskModeOptionView;

  @NonNull
  public final MaterialButton localCfgButton;

  @NonNull
  public final MaterialButton openApnSettings;

  @NonNull
  public final MaterialButton openWifiSettings;

  /**
   * Uses the id photo_view, the same id name that ActivityDocumentViewBinding uses. Each binding
   * searches only under the root it is given, so the two do not interfere.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final CheckBox serverCheckBox;

  /**
   * This is the last lookup in bind, so if only this view is missing, all eighteen earlier lookups
   * still run before the exception.
   */
  @NonNull
  public final TextInputLayout txtInputLayoutAuth;

  /**
   * Parameters are positional, and several share a type (four TextInputEditText, four
   * TextInputLayout, five MaterialButton). Swapping two of the same type still compiles but fills
   * the wrong fields, so keep this order in step with the call in bind.
   */
  private ActivityFirstLaunchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText editTxtAuth, @NonNull TextInputEditText firsSyncFscomIp,
      @NonNull TextInputLayout firsSyncFscomIpTextLayout, @NonNull TextInputEditText firsSyncHaIp,
      @NonNull TextInputLayout firsSyncHaIpTextLayout, @NonNull TextInputEditText firsSyncMinioIp,
      @NonNull TextInputLayout firsSyncMinioTextLayout,
      @NonNull AppCompatTextView firstLaunchDeviceId,
      @NonNull ConstraintLayout firstSyncAddressContainer,
      @NonNull MaterialButton firstSyncRestartButton, @NonNull MaterialButton firstSynchButton,
      @NonNull LinearLayout kioskModeOptionView, @NonNull MaterialButton localCfgButton,
      @NonNull MaterialButton openApnSettings, @NonNull MaterialButton openWifiSettings,
      @NonNull PhotoView photoView, @NonNull ProgressBar progressBar1,
      @NonNull CheckBox serverCheckBox, @NonNull TextInputLayout txtInputLayoutAuth) {
    this.rootView = rootView;
    this.editTxtAuth = editTxtAuth;
    this.firsSyncFscomIp = firsSyncFscomIp;
    this.firsSyncFscomIpTextLayout = firsSyncFscomIpTextLayout;
    this.firsSyncHaIp = firsSyncHaIp;
    this.firsSyncHaIpTextLayout = firsSyncHaIpTextLayout;
    this.firsSyncMinioIp = firsSyncMinioIp;
    this.firsSyncMinioTextLayout = firsSyncMinioTextLayout;
    this.firstLaunchDeviceId = firstLaunchDeviceId;
    this.firstSyncAddressContainer = firstSyncAddressContainer;
    this.firstSyncRestartButton = firstSyncRestartButton;
    this.firstSynchButton = firstSynchButton;
    this.kioskModeOptionView = kioskModeOptionView;
    this.localCfgButton = localCfgButton;
    this.openApnSettings = openApnSettings;
    this.openWifiSettings = openWifiSettings;
    this.photoView = photoView;
    this.progressBar1 = progressBar1;
    this.serverCheckBox = serverCheckBox;
    this.txtInputLayoutAuth = txtInputLayoutAuth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied; whoever adds the view
    // later supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_launch, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLaunchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The return at the end of this block is its only normal exit. Any break jumps past it to the
    // code that builds the error from the id last assigned.
    missingId: {
      id = R.id.editTxtAuth;
      // findChildViewById is generic, so assigning its result to a typed variable inserts a cast.
      // A view with the right id but the wrong class throws ClassCastException here, not the
      // missing-view exception.
      TextInputEditText editTxtAuth = ViewBindings.findChildViewById(rootView, id);
      if (editTxtAuth == null) {
        break missingId;
      }

      id = R.id.firsSyncFscomIp;
      TextInputEditText firsSyncFscomIp = ViewBindings.findChildViewById(rootView, id);
      if (firsSyncFscomIp == null) {
        break missingId;
      }

      id = R.id.firsSyncFscomIpTextLayout;
      TextInputLayout firsSyncFscomIpTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firsSyncFscomIpTextLayout == null) {
        break missingId;
      }

      id = R.id.firsSyncHaIp;
      TextInputEditText firsSyncHaIp = ViewBindings.findChildViewById(rootView, id);
      if (firsSyncHaIp == null) {
        break missingId;
      }

      id = R.id.firsSyncHaIpTextLayout;
      TextInputLayout firsSyncHaIpTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firsSyncHaIpTextLayout == null) {
        break missingId;
      }

      id = R.id.firsSyncMinioIp;
      TextInputEditText firsSyncMinioIp = ViewBindings.findChildViewById(rootView, id);
      if (firsSyncMinioIp == null) {
        break missingId;
      }

      id = R.id.firsSyncMinioTextLayout;
      TextInputLayout firsSyncMinioTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firsSyncMinioTextLayout == null) {
        break missingId;
      }

      id = R.id.first_launch_device_id;
      AppCompatTextView firstLaunchDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (firstLaunchDeviceId == null) {
        break missingId;
      }

      id = R.id.firstSyncAddressContainer;
      ConstraintLayout firstSyncAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstSyncAddressContainer == null) {
        break missingId;
      }

      id = R.id.firstSyncRestartButton;
      MaterialButton firstSyncRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (firstSyncRestartButton == null) {
        break missingId;
      }

      id = R.id.firstSynchButton;
      MaterialButton firstSynchButton = ViewBindings.findChildViewById(rootView, id);
      if (firstSynchButton == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_option_view;
      LinearLayout kioskModeOptionView = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeOptionView == null) {
        break missingId;
      }

      id = R.id.localCfgButton;
      MaterialButton localCfgButton = ViewBindings.findChildViewById(rootView, id);
      if (localCfgButton == null) {
        break missingId;
      }

      id = R.id.open_apn_settings;
      MaterialButton openApnSettings = ViewBindings.findChildViewById(rootView, id);
      if (openApnSettings == null) {
        break missingId;
      }

      id = R.id.open_wifi_settings;
      MaterialButton openWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (openWifiSettings == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.serverCheckBox;
      CheckBox serverCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckBox == null) {
        break missingId;
      }

      id = R.id.txtInputLayoutAuth;
      TextInputLayout txtInputLayoutAuth = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLayoutAuth == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. The RelativeLayout cast is the last
      // check and throws if the layout's top element has another type.
      return new ActivityFirstLaunchBinding((RelativeLayout) rootView, editTxtAuth, firsSyncFscomIp,
          firsSyncFscomIpTextLayout, firsSyncHaIp, firsSyncHaIpTextLayout, firsSyncMinioIp,
          firsSyncMinioTextLayout, firstLaunchDeviceId, firstSyncAddressContainer,
          firstSyncRestartButton, firstSynchButton, kioskModeOptionView, localCfgButton,
          openApnSettings, openWifiSettings, photoView, progressBar1, serverCheckBox,
          txtInputLayoutAuth);
    }
    // Worked case: if the first seven lookups succeed and first_launch_device_id is absent, id
    // still holds that id, and the message names it instead of any later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
