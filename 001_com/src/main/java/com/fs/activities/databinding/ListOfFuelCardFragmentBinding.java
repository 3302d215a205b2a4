/*
 * Binds the list_of_fuel_card_fragment layout: a LinearLayout root with one ListView. inflate
 * creates the tree and passes it to bind, which finds the ListView by id and either returns the
 * binding or throws with the missing id's name.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ListOfFuelCardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewFuelCards;

  private ListOfFuelCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewFuelCards) {
    this.rootView = rootView;
    this.listViewFuelCards = listViewFuelCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOfFuelCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The root's XML layout params are not resolved because no container is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOfFuelCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only shapes layout params. Attaching happens
    // by hand, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_of_fuel_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOfFuelCardFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listViewFuelCards;
      // The search starts below rootView, so the root's own id is never matched.
      ListView listViewFuelCards = ViewBindings.findChildViewById(rootView, id);
      if (listViewFuelCards == null) {
        // Leaving the block keeps id pointing at the view that was not found.
        break missingId;
      }

      return new ListOfFuelCardFragmentBinding((LinearLayout) rootView, listViewFuelCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the full resource name rather than the raw int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
