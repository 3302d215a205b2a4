/*
 * Binds the views of the send_additional_cost_fragment layout, a ScrollView root holding buttons,
 * text fields and two FlexboxLayout containers, to typed, final fields. inflate creates the tree
 * and passes it to bind. bind checks each required id in turn and either builds the binding
 * through the private constructor or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

/**
 * Each field is set once by the constructor and never reassigned, so a binding keeps pointing at
 * the views it was bound to.
 */
public final class SendAdditionalCostBinding implements ViewBinding {
    private final ScrollView rootView;

    public final Button btnCurrency;

    public final Button btnSend;

    public final EditText editTxtComment;

    public final EditText editTxtValue;

    public final EditText editTxtWhoAccepted;

    /**
     * The linLay prefix notwithstanding, this and linLayWhoAccepted are the project's
     * FlexboxLayout, so the layout must declare that class for both ids or the lookup cast fails.
     */
    public final FlexboxLayout linLayComment;

    public final FlexboxLayout linLayWhoAccepted;

    public final TextView txtViewLabel;

    /**
     * Private so that instances come only from bind, which has confirmed every argument is
     * non-null.
     */
    private SendAdditionalCostBinding(ScrollView rootView, Button btnCurrency, Button btnSend,
            EditText editTxtComment, EditText editTxtValue, EditText editTxtWhoAccepted,
            FlexboxLayout linLayComment, FlexboxLayout linLayWhoAccepted, TextView txtViewLabel) {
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
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so inflate returns the ScrollView itself, then adds it to
     * parent only when attachToParent is true. A null parent is allowed only when attachToParent
     * is false, since addView would otherwise throw.
     */
    public static SendAdditionalCostBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.send_additional_cost_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ScrollView containing these ids. Each id is stored in id
     * before its lookup, so after a break it names the missing view. For example, if editTxtValue
     * is absent, the three earlier lookups succeed and the thrown message ends with
     * id/editTxtValue.
     */
    public static SendAdditionalCostBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnCurrency;
            // The generic lookup result is cast to Button on assignment, so a view with this id
            // but an unrelated class throws a ClassCastException instead of returning null.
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
            // Every lookup succeeded before this point. The root is cast to ScrollView last, so a
            // root of another class fails only after the child checks.
            return new SendAdditionalCostBinding((ScrollView) rootView, btnCurrency, btnSend,
                    editTxtComment, editTxtValue, editTxtWhoAccepted, linLayComment,
                    linLayWhoAccepted, txtViewLabel);
        }
        // Only reachable through break missingId. getResourceName gives the id's
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
