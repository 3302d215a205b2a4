/*
 * Shows a login form, checks the entered name and salted password hash against the local Users
 * table, then either starts a session at once or hands over to vehicle selection. When the view is
 * created, the GPS auto-login panel or the form is shown, a configured automatic user is tried,
 * and otherwise the fields and switch are refilled from saved settings. initViews, run from
 * onCreateView, sets the view fields that onViewCreated and performLogin rely on. The static
 * currentUser is set by each login attempt and read by the vehicle list when no user is passed to
 * it.
 */
package com.fs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.fs.FS;
import com.fs.activities.R;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.ui.base.BaseFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.LoginBinding;
import eu.zalvelin.fs.commons.logger.LogFacade;
import locale.LocaleManager;
import org.koin.java.KoinJavaComponent;
import app.util2.AndroidUtil;
import kotlin.Unit;
import app.sync.message.InitMessage;
import app.ui.LanguageDialog;
import app.util.AppHelper;
import app.util.AppSettings;

import java.util.Locale;

public class LoginFragment extends BaseFragment<LoginBinding> {

    private TextInputEditText loginEditText;

    private TextInputEditText passEditText;

    private SwitchCompat stayLoggedSwitch;

    private View loginWithUserPassView;

    private View loginView;

    private View gpsAutoLoginView;

    private View changeLanguageButton;

    private TextInputLayout loginLayout;

    private TextInputLayout passLayout;

    /**
     * Shared across fragments: performLogin overwrites it with the lookup result, which is null
     * when no user matches, and tryAutoLogin sets it to the automatic user; the vehicle list falls
     * back to it.
     */
    public static Users currentUser;

    /**
     * Resolved from Koin when the fragment is constructed; it supplies the current and supported
     * locales and applies a chosen one.
     */
    private LocaleManager presenter = (LocaleManager) KoinJavaComponent.get(LocaleManager.class);

    private void initViews(View contentView) {
        loginLayout = (TextInputLayout) contentView.findViewById(R.id.tilLogin);
        loginEditText = (TextInputEditText) contentView.findViewById(R.id.editTxtLogin);
        loginEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Enter in the login field strips the line break and moves on to the password
                if (text.toString().contains("\n")) {
                    // Calling setText fires this watcher again, but the new text no longer holds a
                    // newline, so the branch does not repeat; for example "anna\n" becomes "anna"
                    // and focus moves to the password.
                    loginEditText.setText(loginEditText.getText().toString().trim().replace("\n", ""));
                    if (TextUtils.isEmpty(loginEditText.getText())) {
                        loginLayout.setError(getString(R.string.field_required));
                    } else {
                        loginLayout.setError(null);
                        passLayout.requestFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passLayout = (TextInputLayout) contentView.findViewById(R.id.tilPass);
        passEditText = (TextInputEditText) contentView.findViewById(R.id.editTxtPass);
        passEditText.setOnEditorActionListener((textView, actionId, event) -> {
            // With a hardware key the action arrives with an event, and only its ACTION_DOWN pass
            // logs in, so down and up do not cause two attempts; a null event from the soft
            // keyboard action always logs in, and true consumes the action either way.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                return true;
            performLogin();
            return true;
        });

        stayLoggedSwitch = (SwitchCompat) contentView.findViewById(R.id.switchStayLogged);
        loginView = (View) contentView.findViewById(R.id.login_view);
        gpsAutoLoginView = (View) contentView.findViewById(R.id.gps_auto_login_view);
        loginWithUserPassView = (View) contentView.findViewById(R.id.login_with_user_pass);
        changeLanguageButton = (View) contentView.findViewById(R.id.changeLanguageButton);
    }

    /**
     * Click handler for the "log in with user and password" link; it swaps the GPS auto-login
     * panel for the form, and the view argument exists only to match the listener signature.
     */
    private void showLoginView(View v) {
        gpsAutoLoginView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
    }

    private void onLoginButtonClick(View v) {
        performLogin();
    }

    @Override
    protected LoginBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return LoginBinding.inflate(inflater, container, false);
    }

    /**
     * The app restarts only when setLocale reports a change; null is returned to satisfy the
     * Kotlin callback's Unit result.
     */
    private Unit onLocaleSelected(String s) {
        if (presenter.setLocale(new Locale(s))) {
            AppHelper.restartApp(requireActivity());
        }
        return null;
    }

    private void onChangeLanguageClick(View v) {
        // From API 28 the in-app picker is used; older devices are sent to the system locale
        // settings instead.
        if (AndroidUtil.INSTANCE.isAtLeastApi28()) {
            new LanguageDialog(requireContext(), presenter.getLocale(), presenter.getSupportedLanguages())
                    .showLanguagePicker(this::onLocaleSelected);
        } else {
            Intent langIntent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
            startActivity(langIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (AppHelper.getMainActivity() != null) {
            AppHelper.getMainActivity().hideNavigationAndMap();
        }

        androidx.appcompat.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AppSettings.cachedStatus = false;
        initViews(contentView);
        return contentView;
    }

    private void openVehicleSelection(int userId) {

        // The current vehicle id is cleared to "-1" before a new one is chosen.
        AppSettings.putString("vehicle_id", "-1");
        int lastVehicleId = -1;
        try {
            // A missing or non-numeric value makes parseInt throw, which leaves -1 and so shows
            // the full vehicle list; a stored "12" instead opens the confirmation screen with
            // lastSelectedVehicleId 12.
            lastVehicleId = Integer.parseInt(AppSettings.getString3("last_vehicle_id"));
        } catch (Exception e) {
        }

        Bundle args = new Bundle();
        args.putInt("lastSelectedVehicleId", lastVehicleId);
        args.putInt("lastUserId", userId);
        Fragment next = lastVehicleId != -1
                ? new ConfirmationLastVehicleFragment()
                : new VehiclesListFragment();
        next.setArguments(args);
        getCurrentActivity().setFragment(next, false);
    }

    public void performLogin() {

        LogFacade.verbose("LoginFragment", "onBtnLoginClick");
        // Guards against calls made before initViews has bound the fields.
        if ((loginEditText == null) || (passEditText == null)) {
            LogFacade.warning("LoginFragment", "Empty editTexts");
            return;
        }

        String login = loginEditText.getText().toString().trim();
        String password = passEditText.getText().toString().trim();

        View focusView = null;
        View loginErrorView = null;
        View passErrorView = null;
        boolean cancel = false;

        // The password is checked before the login, so when both are empty focus ends on the login
        // field while both fields shake.
        if (TextUtils.isEmpty(password)) {
            passLayout.setError(getString(R.string.field_required));
            focusView = passLayout;
            passErrorView = passLayout;
            cancel = true;
        } else {
            passLayout.setError(null);
        }

        if (TextUtils.isEmpty(login)) {
            loginLayout.setError(getString(R.string.field_required));
            focusView = loginLayout;
            loginErrorView = loginLayout;
            cancel = true;
        } else {
            loginLayout.setError(null);
        }
        if (cancel) {
            focusView.requestFocus();
            Animation shake = AnimationUtils.loadAnimation(getCurrentActivity(), R.anim.shake);
            if (loginErrorView != null) {
                loginErrorView.startAnimation(shake);
            }
            if (passErrorView != null) {
                passErrorView.startAnimation(shake);
            }
        } else {
            // With the switch on, the name and password are saved for refilling on the next visit;
            // with it off they are overwritten with empty strings.
            if (stayLoggedSwitch.isChecked()) {
                AppSettings.putString("last_login", login);
                AppSettings.putString("last_password", password);
                AppSettings.putString("stay_logged", "true");
            } else {
                AppSettings.putString("last_login", "");
                AppSettings.putString("last_password", "");
                AppSettings.putString("stay_logged", "false");
            }

            // The user is looked up by name and by the salted hash of the password, not the plain
            // text.
            currentUser = Users.getUser(login, AppHelper.hashWithSalt(password));

            if (currentUser != null) {
                InitMessage.setRefreshRequired(false);

                int defVehicleId = AppSettings.getInt2("auto_sign_vehicle_id");
                // When the preset automatic vehicle exists, the session starts right away behind a
                // wait screen; otherwise the user picks a vehicle.
                if (Vehicles.getVehicle(defVehicleId) != null) {
                    getCurrentActivity().setFragment(EmptyFragment.Companion.newInstance(R.string.pleaseWait), false);
                    FS.getInstance().getSessionController().logIn(currentUser, defVehicleId);
                } else {
                    openVehicleSelection(currentUser.id);
                }
            } else {
                // No match: an empty user table restarts the app, while a populated one means
                // wrong credentials and shows an error.
                if (Users.isTableEmpty()) {
                    AppHelper.restartApp(getActivity());
                } else {
                    snackbarError(R.string.loginOrPasswordError);
                }
            }
        }
    }

    @Override
    public boolean couldSetWhenNotLoggedIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getCurrentActivity() != null && getCurrentActivity().getWindow() != null) {
            // Keeps the soft keyboard hidden when the screen comes back into view.
            getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        // A stored value of 1 shows the GPS auto-login panel first; any other value shows the form
        // directly.
        if (FS.getInstance().getDataStore().getInt("gps_auto_login") == 1) {
            gpsAutoLoginView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            gpsAutoLoginView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
        loginWithUserPassView.setOnClickListener(this::showLoginView);
        // A configured automatic user skips the login form
        int defUserId = AppSettings.getInt2("auto_sign_user_id");
        // Returning here skips refilling the fields and attaching the login and language button
        // listeners below.
        if ((defUserId > 0) && tryAutoLogin(defUserId)) {
            return;
        }

        String login = AppSettings.getString3("last_login");
        String password = AppSettings.getString3("last_password");
        String stayLogged = AppSettings.getString3("stay_logged");

        if (login != null) {
            loginEditText.setText(login);
        }
        if (password != null) {
            passEditText.setText(password);
        }
        // Only the exact string "true" turns the switch on; null or any other value leaves it off.
        if ((stayLogged != null) && stayLogged.equals("true")) {
            stayLoggedSwitch.setChecked(true);
        } else {
            stayLoggedSwitch.setChecked(false);
        }

        rootView.findViewById(R.id.loginButton).setOnClickListener(this::onLoginButtonClick);
        changeLanguageButton.setOnClickListener(this::onChangeLanguageClick);
    }

    /**
     * Returns false only when no user has the given id; it returns true both when it logs in
     * directly and when it opens vehicle selection. Unlike performLogin, it also needs the preset
     * vehicle id to be above 0 before using it.
     */
    private boolean tryAutoLogin(int defUserId) {
        Users user = Users.getUser(defUserId);
        if (user == null) return false;

        currentUser = user;

        int defVehicleId = AppSettings.getInt2("auto_sign_vehicle_id");
        boolean hasDefaultVehicle = (defVehicleId > 0) && (Vehicles.getVehicle(defVehicleId) != null);
        if (hasDefaultVehicle) {
            getCurrentActivity().setFragment(EmptyFragment.Companion.newInstance(R.string.pleaseWait), false);
            FS.getInstance().getSessionController().logIn(user, defVehicleId);
        } else {
            openVehicleSelection(user.id);
        }

        return true;
    }

    @Override
    public boolean getShouldClearBackStackOnAdd() {
        // Adding this screen clears the fragment back stack.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Detaches the editor listener so the destroyed view cannot trigger performLogin.
        if (passEditText != null) {
            passEditText.setOnEditorActionListener(null);
        }

        super.onDestroyView();
    }
}
