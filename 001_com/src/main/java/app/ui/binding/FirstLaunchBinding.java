/*
 * Maps the activity_first_launch layout onto nineteen typed view fields plus the RelativeLayout
 * root. inflate() turns the layout into a view tree and passes the root to bind(). bind() resolves
 * every child in a fixed order, and only when all nineteen are present does it call the private
 * constructor, which stores them in final fields. Callers therefore get either a complete binding
 * or a NullPointerException that names the first missing id, never a partly filled object.
 */
package app.ui.binding;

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

import com.fs.activities.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirstLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each edit field and its TextInputLayout field are separate references. The binding finds each
   * one by its own id and does not check which layout contains which edit.
   */
  @NonNull
  public final TextInputEditText authEdit;

  @NonNull
  public final TextInputEditText fscomIpEdit;

  @NonNull
  public final TextInputLayout fscomIpLayout;

  @NonNull
  public final TextInputEditText haIpEdit;

  @NonNull
  public final TextInputLayout haIpLayout;

  @NonNull
  public final TextInputEditText minioIpEdit;

  @NonNull
  public final TextInputLayout minioLayout;

  @NonNull
  public final AppCompatTextView deviceIdText;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final MaterialButton restartButton;

  @NonNull
  public final MaterialButton syncButton;

  @NonNull
  public final LinearLayout kioskModeOption;

  @NonNull
  public final MaterialButton localConfigButton;

  @NonNull
  public final MaterialButton apnSettingsButton;

  @NonNull
  public final MaterialButton wifiSettingsButton;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CheckBox serverCheckBox;

  @NonNull
  public final TextInputLayout authLayout;

  private FirstLaunchBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText authEdit,
      @NonNull TextInputEditText fscomIpEdit, @NonNull TextInputLayout fscomIpLayout,
      @NonNull TextInputEditText haIpEdit, @NonNull TextInputLayout haIpLayout,
      @NonNull TextInputEditText minioIpEdit, @NonNull TextInputLayout minioLayout,
      @NonNull AppCompatTextView deviceIdText, @NonNull ConstraintLayout addressContainer,
      @NonNull MaterialButton restartButton, @NonNull MaterialButton syncButton,
      @NonNull LinearLayout kioskModeOption, @NonNull MaterialButton localConfigButton,
      @NonNull MaterialButton apnSettingsButton, @NonNull MaterialButton wifiSettingsButton,
      @NonNull PhotoView photoView, @NonNull ProgressBar progressBar,
      @NonNull CheckBox serverCheckBox, @NonNull TextInputLayout authLayout) {
    this.rootView = rootView;
    this.authEdit = authEdit;
    this.fscomIpEdit = fscomIpEdit;
    this.fscomIpLayout = fscomIpLayout;
    this.haIpEdit = haIpEdit;
    this.haIpLayout = haIpLayout;
    this.minioIpEdit = minioIpEdit;
    this.minioLayout = minioLayout;
    this.deviceIdText = deviceIdText;
    this.addressContainer = addressContainer;
    this.restartButton = restartButton;
    this.syncButton = syncButton;
    this.kioskModeOption = kioskModeOption;
    this.localConfigButton = localConfigButton;
    this.apnSettingsButton = apnSettingsButton;
    this.wifiSettingsButton = wifiSettingsButton;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.serverCheckBox = serverCheckBox;
    this.authLayout = authLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout parameters; attaching is a separate
    // addView step. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_first_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLaunchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The order of the lookups, not the order of the field declarations, decides which id is
    // reported. authEdit is checked first but authLayout last, so with both views missing the
    // message names editTxtAuth.
    missingId: {
      id = R.id.editTxtAuth;
      TextInputEditText authEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (authEdit == null) {
        break missingId;
      }

      id = R.id.firsSyncFscomIp;
      TextInputEditText fscomIpEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fscomIpEdit == null) {
        break missingId;
      }

      id = R.id.firsSyncFscomIpTextLayout;
      TextInputLayout fscomIpLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (fscomIpLayout == null) {
        break missingId;
      }

      id = R.id.firsSyncHaIp;
      TextInputEditText haIpEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (haIpEdit == null) {
        break missingId;
      }

      id = R.id.firsSyncHaIpTextLayout;
      TextInputLayout haIpLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (haIpLayout == null) {
        break missingId;
      }

      id = R.id.firsSyncMinioIp;
      TextInputEditText minioIpEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (minioIpEdit == null) {
        break missingId;
      }

      id = R.id.firsSyncMinioTextLayout;
      TextInputLayout minioLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (minioLayout == null) {
        break missingId;
      }

      // deviceIdText is typed AppCompatTextView, so a view of another type under this id fails the
      // cast with ClassCastException rather than the missing-view exception.
      id = R.id.first_launch_device_id;
      AppCompatTextView deviceIdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.firstSyncAddressContainer;
      ConstraintLayout addressContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.firstSyncRestartButton;
      MaterialButton restartButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.firstSynchButton;
      MaterialButton syncButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_option_view;
      LinearLayout kioskModeOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (kioskModeOption == null) {
        break missingId;
      }

      id = R.id.localCfgButton;
      MaterialButton localConfigButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (localConfigButton == null) {
        break missingId;
      }

      id = R.id.open_apn_settings;
      MaterialButton apnSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (apnSettingsButton == null) {
        break missingId;
      }

      id = R.id.open_wifi_settings;
      MaterialButton wifiSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      // The view under photo_view is cast to PhotoView, so the layout must declare that type at
      // this id.
      id = R.id.photo_view;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The id here is progressBar1, so the message for a missing bar names that id rather than
      // the field name progressBar.
      id = R.id.progressBar1;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.serverCheckBox;
      CheckBox serverCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (serverCheckBox == null) {
        break missingId;
      }

      id = R.id.txtInputLayoutAuth;
      TextInputLayout authLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }

      // Reaching this line means all nineteen lookups returned non-null. The root cast to
      // RelativeLayout is the final check and throws ClassCastException for any other root type.
      return new FirstLaunchBinding((RelativeLayout) rootView, authEdit, fscomIpEdit, fscomIpLayout,
          haIpEdit, haIpLayout, minioIpEdit, minioLayout, deviceIdText, addressContainer,
          restartButton, syncButton, kioskModeOption, localConfigButton, apnSettingsButton,
          wifiSettingsButton, photoView, progressBar, serverCheckBox, authLayout);
    }
    // getResourceName returns the package:type/entry form of the id, so a missing check box gives
    // a message ending in id/serverCheckBox, prefixed by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
