/*
 * Binds the list_of_currency_fragment layout, whose root is a LinearLayout holding one ListView.
 * inflate builds the view tree and hands it to bind, which finds the ListView by id and then
 * either wraps both views or throws, naming the missing id.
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

public final class ListOfCurrencyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewCurrencies;

  private ListOfCurrencyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewCurrencies) {
    this.rootView = rootView;
    this.listViewCurrencies = listViewCurrencies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOfCurrencyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOfCurrencyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. The view is added by hand
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_of_currency_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOfCurrencyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listViewCurrencies;
      ListView listViewCurrencies = ViewBindings.findChildViewById(rootView, id);
      if (listViewCurrencies == null) {
        // The break skips the return, leaving id set to the lookup that failed.
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout root of this layout.
      return new ListOfCurrencyFragmentBinding((LinearLayout) rootView, listViewCurrencies);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
