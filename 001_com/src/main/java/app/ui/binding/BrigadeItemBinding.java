/*
 * Binds the item_event_planner_brigade_layout views, two buttons and a status text, to public
 * fields of one immutable object. inflate builds the tree and passes its root to bind, which finds
 * each child by id and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class BrigadeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button delegateButton;

  @NonNull
  public final TextView statusText;

  private BrigadeItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button acceptButton,
      @NonNull Button delegateButton, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.delegateButton = delegateButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrigadeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind; a non-null parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_event_planner_brigade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrigadeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The three lookups run in field order, and the first absent id ends the block with that id
      // kept for the message.
      id = R.id.buttonBrigadeAccept;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.buttonBrigadeDelegate;
      Button delegateButton = ViewBindings.findChildViewById(rootView, id);
      if (delegateButton == null) {
        break missingId;
      }

      // text_Tv is the same id that EventPlannerMaterialItemBinding looks up in its own layout;
      // each search stays within the rootView given here.
      id = R.id.text_Tv;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new BrigadeItemBinding((ConstraintLayout) rootView, acceptButton, delegateButton,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
