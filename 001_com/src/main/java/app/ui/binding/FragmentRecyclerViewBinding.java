/*
 * Binds the fragment_recycler_view layout, whose FrameLayout root must contain a progress bar, a
 * no-data text, a LinearLayoutCompat container and a RecyclerView, all required. inflate builds
 * the hierarchy, optionally adds it to a parent and calls bind. bind looks the four views up in
 * turn and creates the binding only when all of them are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRecyclerViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  public final TextView noDataText;

  public final LinearLayoutCompat recyclerContainer;

  public final RecyclerView recyclerView;

  private FragmentRecyclerViewBinding(FrameLayout rootView,
      ProgressBar progressBar, TextView noDataText,
      LinearLayoutCompat recyclerContainer, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.noDataText = noDataText;
    this.recyclerContainer = recyclerContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params; the addView below does the
    // attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRecyclerViewBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the resource that
    // came back null, so the message below names exactly that view; if several are missing, the
    // first one in this order is reported.
    missingId: {
      id = R.id.fragment_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      LinearLayoutCompat recyclerContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast still requires the root itself to
      // be a FrameLayout and throws ClassCastException for any other root type.
      return new FragmentRecyclerViewBinding((FrameLayout) rootView, progressBar, noDataText,
          recyclerContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
