/*
 * Gives typed access to two LinearLayout containers inside a layout whose root is itself a
 * LinearLayout. inflate builds the view tree, optionally adds it to a parent, and passes the tree
 * to bind. bind resolves both containers by id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class EvvaZoLoadUnloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout productListContainer;

  @NonNull
  public final LinearLayout productsContainer;

  private EvvaZoLoadUnloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productListContainer, @NonNull LinearLayout productsContainer) {
    this.rootView = rootView;
    this.productListContainer = productListContainer;
    this.productsContainer = productsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaZoLoadUnloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while leaving the
    // decision to add the view to attachToParent. parent must be non-null when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_loadunload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvaZoLoadUnloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.productListContainer;
      LinearLayout productListContainer = ViewBindings.findChildViewById(rootView, id);
      if (productListContainer == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other view type throws
      // ClassCastException here, after both child lookups have already succeeded.
      return new EvvaZoLoadUnloadBinding((LinearLayout) rootView, productListContainer,
          productsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
