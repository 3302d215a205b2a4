/*
 * Binds activity_emergency, a ScrollView root with a ProgressBar, three Buttons, an ImageView and
 * a TextView, all exposed as public final fields. inflate builds the tree and passes it to bind.
 * bind checks six ids in a fixed order and stops at the first that is absent. When all six are
 * found, it passes them and the cast root to the private constructor.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ActivityEmergencyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final Button installNewApk;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button openSettings;

  @NonNull
  public final Button restartApp;

  @NonNull
  public final TextView supportContact;

  /**
   * The constructor only stores references and makes no checks, which is why bind must resolve
   * every child before calling it.
   */
  private ActivityEmergencyBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar downloadProgress, @NonNull Button installNewApk, @NonNull ImageView logo,
      @NonNull Button openSettings, @NonNull Button restartApp, @NonNull TextView supportContact) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.installNewApk = installNewApk;
    this.logo = logo;
    this.openSettings = openSettings;
    this.restartApp = restartApp;
    this.supportContact = supportContact;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from the
    // parent, while attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.activity_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order download_progress, install_new_apk, logo, open_settings,
    // restart_app, support_contact. A layout lacking both logo and restart_app reports only logo,
    // since the break skips the later lookups.
    missingId: {
      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.install_new_apk;
      Button installNewApk = ViewBindings.findChildViewById(rootView, id);
      if (installNewApk == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.open_settings;
      Button openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.restart_app;
      Button restartApp = ViewBindings.findChildViewById(rootView, id);
      if (restartApp == null) {
        break missingId;
      }

      id = R.id.support_contact;
      TextView supportContact = ViewBindings.findChildViewById(rootView, id);
      if (supportContact == null) {
        break missingId;
      }

      return new ActivityEmergencyBinding((ScrollView) rootView, downloadProgress, installNewApk,
          logo, openSettings, restartApp, supportContact);
    }
    // The exception is a NullPointerException carrying the resource name; a missing
    // support_contact gives a message ending in "id/support_contact".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
