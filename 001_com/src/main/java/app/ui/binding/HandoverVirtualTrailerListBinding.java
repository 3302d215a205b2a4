/*
 * Binds the handover_virtual_trailer_list_layout views to public fields of one object: three
 * filter check boxes, their filter container and Flow helper, the trailer RecyclerView and a
 * SearchView. inflate builds the view tree and forwards its root to bind. bind resolves the seven
 * ids among the root's descendants in a fixed order and throws, naming the first one not found, so
 * a returned binding has every field set. getRoot gives back the ConstraintLayout those views were
 * found in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverVirtualTrailerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox addedCheckBox;

  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final CheckBox externalCheckBox;

  @NonNull
  public final ConstraintLayout filterContainer;

  /**
   * Flow is a ConstraintLayout helper; it is found by id like the other views and must exist in
   * the layout for bind to succeed.
   */
  @NonNull
  public final Flow filterFlow;

  @NonNull
  public final RecyclerView trailersList;

  @NonNull
  public final SearchView searchView;

  private HandoverVirtualTrailerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox addedCheckBox, @NonNull CheckBox allCheckBox,
      @NonNull CheckBox externalCheckBox, @NonNull ConstraintLayout filterContainer,
      @NonNull Flow filterFlow, @NonNull RecyclerView trailersList, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.addedCheckBox = addedCheckBox;
    this.allCheckBox = allCheckBox;
    this.externalCheckBox = externalCheckBox;
    this.filterContainer = filterContainer;
    this.filterFlow = filterFlow;
    this.trailersList = trailersList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverVirtualTrailerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind, and attaching to a non-null
    // parent happens only below.
    View root = inflater.inflate(R.layout.handover_virtual_trailer_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverVirtualTrailerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The seven lookups run in declaration order; if cbAll and rvTrailers were both missing,
      // only cbAll would be reported.
      id = R.id.cbAdded;
      CheckBox addedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (addedCheckBox == null) {
        break missingId;
      }

      id = R.id.cbAll;
      CheckBox allCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = R.id.cbExternal;
      CheckBox externalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (externalCheckBox == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      ConstraintLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterFlow;
      Flow filterFlow = ViewBindings.findChildViewById(rootView, id);
      if (filterFlow == null) {
        break missingId;
      }

      id = R.id.rvTrailers;
      RecyclerView trailersList = ViewBindings.findChildViewById(rootView, id);
      if (trailersList == null) {
        break missingId;
      }

      id = R.id.searchView;
      // searchView is the last lookup, so reaching the return below means all seven views were
      // found.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new HandoverVirtualTrailerListBinding((ConstraintLayout) rootView, addedCheckBox,
          allCheckBox, externalCheckBox, filterContainer, filterFlow, trailersList, searchView);
    }
    // id is the one lookup that failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
