/*
 * Binds the emergency activity layout. inflate loads the layout without attaching it, adds it to
 * the parent on request, then hands the root to bind. bind looks up six required child views by
 * id, in a fixed order, and casts the root to ScrollView. If any lookup returns null, it throws a
 * NullPointerException naming that view's resource. The root stays private behind getRoot, and the
 * children are exposed as final fields.
 */
package app.ui.binding;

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

public final class EmergencyActivityBinding implements ViewBinding {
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

  private EmergencyActivityBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar downloadProgress, @NonNull Button installNewApk,
      @NonNull ImageView logo, @NonNull Button openSettings, @NonNull Button restartApp,
      @NonNull TextView supportContact) {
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
  public static EmergencyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so attachToParent is passed as false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the add happens explicitly afterward; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // Each lookup stores its id before searching, so after a break id holds the view that was not
    // found.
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

      // The cast expects the layout's top element to be a ScrollView; any other root type throws
      // ClassCastException.
      return new EmergencyActivityBinding((ScrollView) rootView, downloadProgress, installNewApk,
          logo, openSettings, restartApp, supportContact);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
