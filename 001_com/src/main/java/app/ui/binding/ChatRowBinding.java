/*
 * Wraps an inflated row_listview_chat view and exposes its six required children as final fields,
 * so callers look each one up only once. inflate creates the view tree and hands it to bind, and
 * bind can also be called on a view inflated elsewhere. bind either returns a binding with every
 * field filled or throws, naming the first child it could not find, so a binding that exists never
 * holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета row_listview_chat.
 */
public final class ChatRowBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; a root of another type throws
     * ClassCastException, but only after all six children have been found.
     */
    private final LinearLayout rootView;

    public final RelativeLayout chatRow;

    public final ImageView newMsgCount;

    public final RelativeLayout newMsgLayout;

    public final ImageView quickContactBadge;

    public final TextView chatText;

    public final TextView newMsgText;

    private ChatRowBinding(
            LinearLayout rootView,
            RelativeLayout chatRow,
            ImageView newMsgCount,
            RelativeLayout newMsgLayout,
            ImageView quickContactBadge,
            TextView chatText,
            TextView newMsgText
    ) {
        this.rootView = rootView;
        this.chatRow = chatRow;
        this.newMsgCount = newMsgCount;
        this.newMsgLayout = newMsgLayout;
        this.quickContactBadge = quickContactBadge;
        this.chatText = chatText;
        this.newMsgText = newMsgText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToParent false, so parent only supplies the layout
     * parameters for the root; attaching happens afterwards through addView, which needs a
     * non-null parent whenever attachToParent is true.
     */
    public static ChatRowBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_listview_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id before searching, so when a lookup returns null, control
     * falls out of the nested ifs with id naming that child. For example, if linLayChatRow and
     * newMsgCount are found but newMsgLayout is missing, the later IDs are never tried and the
     * message names newMsgLayout.
     */
    public static ChatRowBinding bind(View view) {
        int id;
        missingId:
        {

            id = R.id.linLayChatRow;
            RelativeLayout chatRow = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (chatRow != null) {

                id = R.id.newMsgCount;
                ImageView newMsgCount = (ImageView) ViewBindings.findChildViewById(view, id);
                if (newMsgCount != null) {

                    id = R.id.newMsgLayout;
                    RelativeLayout newMsgLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (newMsgLayout != null) {

                        id = R.id.quickContactBadge1;
                        ImageView quickContactBadge = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (quickContactBadge != null) {

                            id = R.id.textView;
                            TextView chatText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (chatText != null) {

                                id = R.id.textViewNewMsg;
                                TextView newMsgText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (newMsgText != null) {

                                    return new ChatRowBinding((LinearLayout) view, chatRow, newMsgCount, newMsgLayout, quickContactBadge, chatText, newMsgText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the exception text identifies
        // exactly which view is missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
