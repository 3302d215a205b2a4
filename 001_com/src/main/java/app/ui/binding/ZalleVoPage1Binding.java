/*
 * Binds dp_scenario_page_1_view: a ConstraintLayout root with a go button, three Spinners, five
 * TextViews, a FrameLayout and a Guideline, all eleven required. inflate builds the tree and
 * passes it to bind. bind checks the children one after another in a fixed order, then either
 * returns a binding with every field non-null or throws with the resource name of the first child
 * it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета dp_scenario_page_1_view.
 */
public final class ZalleVoPage1Binding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout in the final constructor call, so a root
     * of another type fails only after all eleven children are found.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton goButton;

    public final Spinner causeSpinner;

    public final TextView causeTitle;

    public final Spinner eventTypeSpinner;

    public final TextView inSetTitle;

    public final TextView isCargoTitle;

    public final FrameLayout page1Layout;

    public final Spinner refersToSpinner;

    /**
     * Required like every other child: a layout without zalleVoGuideline fails to bind even
     * though the guideline draws nothing.
     */
    public final Guideline scenarioGuideline;

    /**
     * Bound from dpSelectVehicleSemiTrailerSelect and typed as TextView, so the view under that ID
     * must be a TextView or one of its subclasses for the cast in bind to succeed.
     */
    public final TextView selectSemiTrailerText;

    public final TextView selectSemiTrailerTitle;

    /**
     * Parameters match both the field order and the lookup order in bind, and the single call in
     * bind maps them by position; five of them are TextViews, so swapped arguments of that type
     * would compile without error.
     */
    private ZalleVoPage1Binding(
            ConstraintLayout rootView,
            MaterialButton goButton,
            Spinner causeSpinner,
            TextView causeTitle,
            Spinner eventTypeSpinner,
            TextView inSetTitle,
            TextView isCargoTitle,
            FrameLayout page1Layout,
            Spinner refersToSpinner,
            Guideline scenarioGuideline,
            TextView selectSemiTrailerText,
            TextView selectSemiTrailerTitle
    ) {
        this.rootView = rootView;
        this.goButton = goButton;
        this.causeSpinner = causeSpinner;
        this.causeTitle = causeTitle;
        this.eventTypeSpinner = eventTypeSpinner;
        this.inSetTitle = inSetTitle;
        this.isCargoTitle = isCargoTitle;
        this.page1Layout = page1Layout;
        this.refersToSpinner = refersToSpinner;
        this.scenarioGuideline = scenarioGuideline;
        this.selectSemiTrailerText = selectSemiTrailerText;
        this.selectSemiTrailerTitle = selectSemiTrailerTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies only layout parameters during inflation; the root is attached afterwards
     * when attachToParent is true, which then requires a non-null parent.
     */
    public static ZalleVoPage1Binding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dp_scenario_page_1_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id carries the ID of each lookup in turn. For example, when every child up to
     * dpRefersToSelect is found but zalleVoGuideline is missing, id equals R.id.zalleVoGuideline
     * as control leaves the block, the last two lookups never run, and the exception names the
     * guideline.
     */
    public static ZalleVoPage1Binding bind(View view) {
        int id;
        missingId:
        {

            id = R.id.btnGo;
            MaterialButton goButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (goButton != null) {

                id = R.id.dpCauseSelect;
                Spinner causeSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
                if (causeSpinner != null) {

                    id = R.id.dpCauseTitle;
                    TextView causeTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (causeTitle != null) {

                        id = R.id.dpEventTypeSelect;
                        Spinner eventTypeSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
                        if (eventTypeSpinner != null) {

                            id = R.id.dpInSetWithTitle;
                            TextView inSetTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (inSetTitle != null) {

                                id = R.id.dpIsCargoTitle;
                                TextView isCargoTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (isCargoTitle != null) {

                                    id = R.id.dpPage1FrameLayout;
                                    FrameLayout page1Layout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (page1Layout != null) {

                                        id = R.id.dpRefersToSelect;
                                        Spinner refersToSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
                                        if (refersToSpinner != null) {

                                            id = R.id.zalleVoGuideline;
                                            // Guideline is a View subclass, so findChildViewById
                                            // returns it like any other child, and the cast
                                            // succeeds only if the view under zalleVoGuideline is
                                            // a Guideline.
                                            Guideline scenarioGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (scenarioGuideline != null) {

                                                id = R.id.dpSelectVehicleSemiTrailerSelect;
                                                TextView selectSemiTrailerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (selectSemiTrailerText != null) {

                                                    id = R.id.dpSelectVehicleSemiTrailerTitle;
                                                    TextView selectSemiTrailerTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (selectSemiTrailerTitle != null) {

                                                        return new ZalleVoPage1Binding((ConstraintLayout) view, goButton, causeSpinner, causeTitle, eventTypeSpinner, inSetTitle, isCargoTitle, page1Layout, refersToSpinner, scenarioGuideline, selectSemiTrailerText, selectSemiTrailerTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id still set to the ID that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
