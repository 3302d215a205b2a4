/*
 * Binds a summary screen under a ScrollView root: a title, an alert text, a send button, a
 * progress bar and a LinearLayout named tableContainer. inflate builds the tree and passes it to
 * bind. bind resolves the five required children in a fixed nested order and returns a binding
 * only when all are present, otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed ViewBinding for SummaryGenericBinding.
 * <p>
 * Bound layout: {@code R.layout.summary_generic_fragment}
 */
public final class SummaryGenericBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final MaterialButton sendButton;

    @NonNull
    public final TextView summaryAlert;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView summaryTitle;

    @NonNull
    public final LinearLayout tableContainer;

    private SummaryGenericBinding(@NonNull ScrollView root,
                                  @NonNull MaterialButton sendButton,
                                  @NonNull TextView summaryAlert,
                                  @NonNull ProgressBar progressBar,
                                  @NonNull TextView summaryTitle,
                                  @NonNull LinearLayout tableContainer) {
        this.root = root;
        this.sendButton = sendButton;
        this.summaryAlert = summaryAlert;
        this.progressBar = progressBar;
        this.summaryTitle = summaryTitle;
        this.tableContainer = tableContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the
     * view when asked. A null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static SummaryGenericBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.summary_generic_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryGenericBinding bind(@NonNull View rootView) {
        // The check order is btnSend, summaryAlert, summary_progress_bar, summaryTitle,
        // tableContainer. For example, a tree where only summaryTitle is missing reports
        // summaryTitle, and one missing both btnSend and tableContainer reports btnSend.
        int id;
        id = R.id.btnSend;
        MaterialButton sendButton = ViewBindings.findChildViewById(rootView, R.id.btnSend);
        if (sendButton != null) {
            id = R.id.summaryAlert;
            TextView summaryAlert = ViewBindings.findChildViewById(rootView, R.id.summaryAlert);
            if (summaryAlert != null) {
                id = R.id.summary_progress_bar;
                // The field progressBar comes from R.id.summary_progress_bar, so a failure message
                // shows that snake_case ID, not the field name.
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.summary_progress_bar);
                if (progressBar != null) {
                    id = R.id.summaryTitle;
                    TextView summaryTitle = ViewBindings.findChildViewById(rootView, R.id.summaryTitle);
                    if (summaryTitle != null) {
                        id = R.id.tableContainer;
                        LinearLayout tableContainer = ViewBindings.findChildViewById(rootView, R.id.tableContainer);
                        if (tableContainer != null) {
                            // Reached only when all five lookups returned non-null. The root cast
                            // happens here, after the children are checked.
                            return new SummaryGenericBinding((ScrollView) rootView, sendButton, summaryAlert, progressBar, summaryTitle, tableContainer);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
