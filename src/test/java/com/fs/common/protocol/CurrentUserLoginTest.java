package com.fs.common.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.handover_protocol.ui.HandoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.di4.ComponentHolder;
import app.util.AppSettings;
import handover2.HandoverSettingEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/**
 * Where the handover settings ask for a password, a new protocol first asks the driver who is logged in
 * (the last login) for theirs; a wrong one is refused, the right one opens the protocol's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentUserLoginTest {

    @Test
    public void aNewHandoverProtocolAsksForTheDriversPassword() throws Exception {
        ShadowLog.stream = System.out;
        Users driver = RegisteredTerminal.logIn("handover_protocol", "1");
        // A driver: the password check looks up drivers (typ "K") only.
        driver.typ = "K";
        new DataSource<Users>(FS.get(), Users.class).update(driver);
        // As the login screen keeps it when the driver stays logged in.
        AppSettings.putString("last_login", RegisteredTerminal.LOGIN);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ComponentHolder.instance.getAppComponent().getDatabase().getVehicleDao()
                        .insertItem(new HandoverSettingEntity(0, true, true), continuation));

        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.HandoverProtocol);
        HandoverFragment screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), HandoverFragment.class);
        screen.requireView().findViewById(R.id.createHandoverProtocol).performClick();
        // The click reads the handover settings on Room's thread before it navigates.
        assertTrue(RegisteredTerminal.waitFor(() -> {
            Fragment nav = screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
            return nav != null && nav.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CurrentUserLoginFragment && f.getView() != null);
        }, 30_000));
        View host = screen.requireView().findViewById(R.id.fragmentContainerView);
        Fragment navHost = screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
        View form = RegisteredTerminal.shown(navHost.getChildFragmentManager(), CurrentUserLoginFragment.class).requireView();

        logIn(form, "zle-haslo");
        RegisteredTerminal.waitFor(() -> screen.getString(R.string.wrong_pass).equals(ShadowToast.getTextOfLatestToast()), 30_000); // checked on the IO dispatcher
        assertEquals(screen.getString(R.string.wrong_pass), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.currentUserLoginFragment, Navigation.findNavController(host).getCurrentDestination().getId());

        logIn(form, RegisteredTerminal.PASSWORD);
        RegisteredTerminal.waitFor(() -> Navigation.findNavController(host).getCurrentDestination().getId() == R.id.handoverInitializeFragment, 30_000);
        assertEquals(R.id.handoverInitializeFragment, Navigation.findNavController(host).getCurrentDestination().getId());
    }

    private static void logIn(View form, String password) {
        ((android.widget.TextView) form.findViewById(R.id.userPasswordEditTxt)).setText(password);
        form.findViewById(R.id.userLoginButton).performClick();
        RegisteredTerminal.idle();
    }
}
