/*
 * Holds typed references to the views of one inflated currency row. inflate builds the view tree
 * and hands it to bind. bind looks up the single text view by ID and wraps the root and that child
 * in a binding whose fields cannot be reassigned, or throws naming the ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurrencyRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView currencyText;

  private CurrencyRowBinding(@NonNull FrameLayout rootView, @NonNull TextView currencyText) {
    this.rootView = rootView;
    this.currencyText = currencyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters
    // while still returning the row's own root. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.currency_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named below.
    int id;
    missingId: {
      id = R.id.txtViewCurrency;
      TextView currencyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      return new CurrencyRowBinding((FrameLayout) rootView, currencyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
