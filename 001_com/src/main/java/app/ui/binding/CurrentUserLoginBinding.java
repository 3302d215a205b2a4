/*
 * Binds the login layout's four required child views to typed public fields and keeps its
 * ScrollView root private behind getRoot. Callers either use inflate, which builds the view tree
 * and then delegates to bind, or call bind directly on a tree they already hold. Either path
 * returns a binding with every field set, or throws before any instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed ViewBinding for CurrentUserLoginBinding.
 * <p>
 * Bound layout: {@code R.layout.fragment_current_user_login}
 */
public final class CurrentUserLoginBinding implements ViewBinding {
    /**
     * This is the same object bind received, cast to ScrollView, so a layout whose top element is
     * another type fails with ClassCastException in bind.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final TextView handoverAuthorization;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final ProgressBar progress;

    private CurrentUserLoginBinding(@NonNull ScrollView root,
                                    @NonNull TextView handoverAuthorization,
                                    @NonNull MaterialButton loginButton,
                                    @NonNull TextInputEditText passwordEditText,
                                    @NonNull ProgressBar progress) {
        this.root = root;
        this.handoverAuthorization = handoverAuthorization;
        this.loginButton = loginButton;
        this.passwordEditText = passwordEditText;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the
     * view itself on request. A null parent with attachToParent true therefore throws
     * NullPointerException at addView.
     */
    @NonNull
    public static CurrentUserLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_current_user_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order, handoverAuthorization, userLoginButton,
     * userPasswordEditTxt, userProgress, and returns only when all four are found.
     */
    @NonNull
    public static CurrentUserLoginBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the nesting falls through, the message names the
        // first missing view. For example, a tree without userLoginButton reports that ID even if
        // the two later views are also absent.
        int id;
        id = R.id.handoverAuthorization;
        TextView handoverAuthorization = ViewBindings.findChildViewById(rootView, R.id.handoverAuthorization);
        if (handoverAuthorization != null) {
            id = R.id.userLoginButton;
            MaterialButton loginButton = ViewBindings.findChildViewById(rootView, R.id.userLoginButton);
            if (loginButton != null) {
                id = R.id.userPasswordEditTxt;
                TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.userPasswordEditTxt);
                if (passwordEditText != null) {
                    id = R.id.userProgress;
                    ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.userProgress);
                    if (progress != null) {
                        return new CurrentUserLoginBinding((ScrollView) rootView, handoverAuthorization, loginButton, passwordEditText, progress);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
