/*
 * Holds typed references to every view in the send_additional_cost_fragment layout, whose root is
 * a ScrollView: two buttons, three edit fields, two FlexboxLayout containers and a label. inflate
 * creates the tree and passes it to bind. bind resolves all eight children by ID in a fixed order
 * and only then calls the private constructor, so a binding never exists with a view missing.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

public final class SendAdditionalCostFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCurrency;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editTxtComment;

  @NonNull
  public final EditText editTxtValue;

  @NonNull
  public final EditText editTxtWhoAccepted;

  /**
   * This FlexboxLayout is the com.fs.widgets class. The view under this ID must be of that type,
   * or the generic lookup's result fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final FlexboxLayout linLayComment;

  @NonNull
  public final FlexboxLayout linLayWhoAccepted;

  @NonNull
  public final TextView txtViewLabel;

  private SendAdditionalCostFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCurrency, @NonNull Button btnSend, @NonNull EditText editTxtComment,
      @NonNull EditText editTxtValue, @NonNull EditText editTxtWhoAccepted,
      @NonNull FlexboxLayout linLayComment, @NonNull FlexboxLayout linLayWhoAccepted,
      @NonNull TextView txtViewLabel) {
    this.rootView = rootView;
    this.btnCurrency = btnCurrency;
    this.btnSend = btnSend;
    this.editTxtComment = editTxtComment;
    this.editTxtValue = editTxtValue;
    this.editTxtWhoAccepted = editTxtWhoAccepted;
    this.linLayComment = linLayComment;
    this.linLayWhoAccepted = linLayWhoAccepted;
    this.txtViewLabel = txtViewLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SendAdditionalCostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendAdditionalCostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but never attaches, so layout params come from the parent
    // while the addView below decides attachment. Passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.send_additional_cost_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendAdditionalCostFragmentBinding bind(@NonNull View rootView) {
    // Each id assignment precedes its lookup, so after any break the variable still holds the ID
    // whose view was absent. Of the eight checks in a row, only the first missing view is
    // reported, and later ones are not looked up.
    int id;
    missingId: {
      id = R.id.btnCurrency;
      Button btnCurrency = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrency == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editTxtComment;
      EditText editTxtComment = ViewBindings.findChildViewById(rootView, id);
      if (editTxtComment == null) {
        break missingId;
      }

      id = R.id.editTxtValue;
      EditText editTxtValue = ViewBindings.findChildViewById(rootView, id);
      if (editTxtValue == null) {
        break missingId;
      }

      id = R.id.editTxtWhoAccepted;
      EditText editTxtWhoAccepted = ViewBindings.findChildViewById(rootView, id);
      if (editTxtWhoAccepted == null) {
        break missingId;
      }

      id = R.id.linLayComment;
      FlexboxLayout linLayComment = ViewBindings.findChildViewById(rootView, id);
      if (linLayComment == null) {
        break missingId;
      }

      id = R.id.linLayWhoAccepted;
      FlexboxLayout linLayWhoAccepted = ViewBindings.findChildViewById(rootView, id);
      if (linLayWhoAccepted == null) {
        break missingId;
      }

      id = R.id.txtViewLabel;
      TextView txtViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLabel == null) {
        break missingId;
      }

      // Reaching this point means all eight lookups succeeded. The root itself is cast rather than
      // looked up, so a layout whose root is not a ScrollView fails here with ClassCastException.
      return new SendAdditionalCostFragmentBinding((ScrollView) rootView, btnCurrency, btnSend,
          editTxtComment, editTxtValue, editTxtWhoAccepted, linLayComment, linLayWhoAccepted,
          txtViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
