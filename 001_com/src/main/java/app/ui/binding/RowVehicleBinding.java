/*
 * Binds a RelativeLayout-rooted layout with one ImageView and one TextView. inflate builds it and
 * optionally adds it to a parent. bind finds the two children by id and throws with the resource
 * name of the first one missing. Otherwise it wraps both children together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowVehicleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView vehicleSearchText;

  private RowVehicleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView vehicleSearchText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.vehicleSearchText = vehicleSearchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. It is modified only when attachToParent is true,
    // and must then be non-null.
    View root = inflater.inflate(R.layout.row_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewSearchVehicle;
      TextView vehicleSearchText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSearchText == null) {
        break missingId;
      }

      // The root is cast only after both lookups. A wrongly typed root therefore surfaces as
      // ClassCastException, while a missing child surfaces as the NullPointerException below.
      return new RowVehicleBinding((RelativeLayout) rootView, imageView, vehicleSearchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
