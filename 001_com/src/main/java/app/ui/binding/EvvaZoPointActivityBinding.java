/*
 * Binds a container screen with back and send buttons, a title and a FrameLayout placeholder, all
 * inside a ScrollView root. inflate produces the view tree and passes it to bind. bind resolves
 * four required children in order and returns a binding only if each exists, otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed ViewBinding for EvvaZoPointActivityBinding.
 * <p>
 * Bound layout: {@code R.layout.fragment_tms_nav_point_activity_container}
 */
public final class EvvaZoPointActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final MaterialButton sendButton;

    /**
     * Bound from R.id.titleTextTv. The field drops the Tv suffix, so a missing-view message shows
     * the longer layout ID.
     */
    @NonNull
    public final TextView titleText;

    private EvvaZoPointActivityBinding(@NonNull ScrollView root,
                                       @NonNull MaterialButton backButton,
                                       @NonNull FrameLayout fragmentContainer,
                                       @NonNull MaterialButton sendButton,
                                       @NonNull TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
        this.sendButton = sendButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters. When
     * attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static EvvaZoPointActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tms_nav_point_activity_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvvaZoPointActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. For example, if sendButton is missing while backButton and
        // fragmentContainer exist, the message names R.id.sendButton.
        id = R.id.backButton;
        MaterialButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButton != null) {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
            if (fragmentContainer != null) {
                id = R.id.sendButton;
                MaterialButton sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
                if (sendButton != null) {
                    id = R.id.titleTextTv;
                    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleTextTv);
                    if (titleText != null) {
                        // The ScrollView cast happens only after every child lookup succeeded, so
                        // a wrong root type is reported as ClassCastException, not as a missing
                        // view.
                        return new EvvaZoPointActivityBinding((ScrollView) rootView, backButton, fragmentContainer, sendButton, titleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
