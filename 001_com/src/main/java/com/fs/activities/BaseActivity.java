/*
 * Hosts screens as fragments in one container and ties fragment navigation to the login state.
 * setFragmentWithTag drops a fragment and runs logOut instead when no session is logged in and the
 * fragment does not allow that; logOut ends by showing a LoginFragment. Back-stack pops that
 * arrive after the fragment manager has saved its state are held in pendingFragmentIndex and run
 * in onPostResume. onRestoreInstanceState writes bundle values back into fields by reflection.
 * onResume registers startProgress as BaseClient.sharedResource, which drives a countdown thread
 * that shows the progress indicator and hides it once the countdown runs out.
 */
package com.fs.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fs.threads.ManagedThread;
import app.sync.parser.BaseClient;
import app.util.AppHelper;
import app.util.AppSettings;
import app.util.SnackbarBuilder;

import com.fs.FS;
import com.fs.fragments.ConfirmationLastVehicleFragment;
import com.fs.fragments.FirstLaunchFragment;
import com.fs.fragments.LoginFragment;
import com.fs.ui.base.BaseFragment;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.lang.reflect.Field;
import java.util.List;

import logout.BackPressHandler;
import com.fs.interfaces.HasBackPressedFunction;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Kind of list change passed to ListFragmentActivity.onDataChanged, which picks the matching
     * branch in applyChange.
     */
    public enum ChangeType
    {
        Insert,
        Update,
        Delete
    }

    /**
     * Used by runProgress to post to the UI thread; set in onResume and onRestoreInstanceState.
     */
    Activity activity;
    // Set by BaseActivity_MembersInjector.
    Application mApplication;
    /**
     * Non-null while a countdown thread runs; startProgress uses it to choose between starting a
     * thread and extending the countdown, and runProgress clears it under the same lock when it
     * ends.
     */
    Thread progressThread = null;
    /**
     * Seconds left before the progress indicator hides; read and written only while holding this
     * activity's lock.
     */
    int countdown;

    /**
     * Back-stack entry id waiting to be popped, or -1 for none; set by popBackStackToId when state
     * is saved and used up in onPostResume.
     */
    private int pendingFragmentIndex = -1;

    /**
     * Cleared in onStop, so subscriptions added here end whenever the activity stops.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cleared only in onDestroy, so these subscriptions survive onStop.
     */
    protected CompositeDisposable secondaryDisposables = new CompositeDisposable();

    /**
     * Pops every entry at once, since a null name with the inclusive flag matches the whole stack;
     * skipped once state is saved, because popBackStackImmediate throws IllegalStateException
     * then.
     */
    public void clearBackStack() {
        LogFacade.verbose("BaseActivity", "clearBackStack");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(isStateSaved()) {
            Log.i("BaseActivity","state already saved");
            return;
        }
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Scans from the bottom for the first entry named tag and pops back to its id, keeping that
     * entry; for a stack A, B, C and tag B, only C is popped. Returns false when nothing matches
     * or when the pop is deferred because state is saved.
     */
    public boolean popBackStackByTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return false;
        }

        boolean foundTarget = false;
        int targetId = -1;

        int count = fm.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            String name = entry.getName();
            if (name != null && name.equals(tag)) {
                foundTarget = true;
                targetId = entry.getId();
                break;
            }
        }

        boolean popped = foundTarget && popBackStackToId(targetId);

        // A deferred pop is not logged as a missing fragment.
        if (!popped && !fm.isStateSaved()) {
            LogFacade.info("BaseActivity", "Fragment not found: " + tag);
        }
        return popped;
    }

    public boolean isStateSaved () {
        return getSupportFragmentManager().isStateSaved();
    }

    /**
     * The simple class name becomes both the transaction tag and the back-stack name, which
     * popBackStackByTag can match later.
     */
    public void setFragment(Fragment fragment, boolean addToBackstack) {
        setFragmentWithTag(fragment, addToBackstack, fragment.getClass().getSimpleName());
    }

    public void setFragmentWithTag(Fragment fragment, boolean addToBackstack, String tag) {
        LogFacade.verbose("BaseActivity", "setFragment, tag: " + tag + ", addToBackStack: " + addToBackstack);

        if (!FS.getInstance().getSessionController().isLoggedIn())
        {
            boolean ok = false;
            if (fragment instanceof BaseFragment) {
                BaseFragment bf = (BaseFragment) fragment;
                if (bf.couldSetWhenNotLoggedIn()) {
                    ok = true;
                }
            }

            if (!ok) {
                LogFacade.debug("BaseActivity", "it isn't logged in, setFragment aborted");
                logOut(this, true);
                return;
            }
        }
        // Clearing before the transaction begins means the new fragment starts from an empty back
        // stack.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).getShouldClearBackStackOnAdd()) {
            clearBackStack();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_in, 0, 0, 0);
        // LoginFragment takes its own path. Each non-null listed fragment goes through ft.remove first,
        // and the login fragment is added only if it is not added yet.
        if(fragment instanceof LoginFragment) {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            if(list.size() > 0) {
                for(Fragment f : list) {
                    if(f != null)
                        ft.remove(f);
                }
            }
            if(!fragment.isAdded())
                ft.add(R.id.container, fragment,tag);
        } else
            ft.replace(R.id.container, fragment,tag);

        // A fragment that is already added gets no second back-stack entry.
        if(addToBackstack && !fragment.isAdded())
            ft.addToBackStack(tag);

        // Allows the switch after onSaveInstanceState instead of throwing; the change may then be
        // lost if the activity is recreated.
        ft.commitAllowingStateLoss();

        // The commit is asynchronous; posting executePendingTransactions to the main looper runs
        // it on a later main-thread turn.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::executePending);
    }

    /**
     * Called on the UI thread with true when the progress countdown starts and false when it runs
     * out; empty here so subclasses can override it.
     */
    public void onProgressChanged(boolean show) {

    }

    public static void logOut (BaseActivity activity, boolean showDialog) {
        LogFacade.verbose("BaseActivity", "logOut, authorization: " + showDialog);
        // The session logs out before the chain starts. Only the last callback does any work.
        FS.getInstance().getSessionController().logOut();

        // An empty observable only completes, so this chain just moves the completion block onto
        // the main thread, where fragment calls must run.
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {}, throwable -> {},() -> {
                    if (activity instanceof MainActivity) {
                        ((MainActivity)activity).hideNavigationAndMap();
                    }

                    if(showDialog) {
                        // The lifecycle is stopped on its own thread, so the UI work below does
                        // not wait for it.
                        new ManagedThread(() -> {
                            if (FS.getInstance().getLifecycle() != null && FS.getInstance().getLifecycle().isRunning())
                                FS.getInstance().getLifecycle().stop();
                        }).start();
                    }

                    // Clearing first leaves the LoginFragment with no back-stack entries to return
                    // to.
                    activity.clearBackStack();
                    activity.setFragment(new LoginFragment(),false);
                });
    }

    public void showToast (CharSequence text) {
        new SnackbarBuilder(this)
                .setText(text)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppHelper.setCurrentDialog(this);
    }

    /**
     * Order matters: LoginFragment and FirstLaunchFragment swallow back;
     * ConfirmationLastVehicleFragment logs out and still falls through; BackPressHandler and
     * HasBackPressedFunction fragments handle back themselves; otherwise the top entry is popped
     * unless state is saved. With no fragment in the container the default handling runs.
     */
    @Override
    public void onBackPressed() {
        LogFacade.verbose("BaseActivity", "onBackPressed");
        Fragment currentFragment = getCurrentFragment();

        if(currentFragment == null) {
            super.onBackPressed();
            return;
        }

        // Exact class comparison, so subclasses of these fragments do not block back.
        String className = currentFragment.getClass().getName();
        if(className.equals(LoginFragment.class.getName()) || className.equals(FirstLaunchFragment.class.getName()))
            return;

        if(currentFragment.getClass().equals(ConfirmationLastVehicleFragment.class))
            logOut(this, false);

        if(currentFragment instanceof BackPressHandler) {
            ((BackPressHandler) currentFragment).handleBackPressed();
            return;
        }

        // A menu screen asks whether to log out.
        if(currentFragment instanceof HasBackPressedFunction) {
            ((HasBackPressedFunction) currentFragment).onBackPressed();
            return;
        }

        if(!isStateSaved())
            getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogFacade.verbose("BaseActivity", "onCreate");

        setContentView(R.layout.activity_base);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("JJuuII");
        }
        getWindow().setBackgroundDrawableResource(R.color.white);
        pendingFragmentIndex = -1;
    }

    /**
     * Returns the text after the last underscore, so "Config_timeout" gives "timeout"; a string
     * without underscores comes back whole, and trailing empty parts are dropped by split.
     */
    private static String lastPathSegment(String path) {
        String[] parts = path.split("_");
        return parts.length > 0 ? parts[parts.length - 1] : path;
    }

    @Override
    protected void onDestroy() {
        secondaryDisposables.clear();
        super.onDestroy();
    }

    /**
     * The saved-state flag is clear after resume, so the deferred pop can run; the id is reset
     * after this one attempt.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingFragmentIndex != -1) {
            popBackStackToId(pendingFragmentIndex);
            pendingFragmentIndex = -1;
        }
    }

    // When the state is already saved, the pop is deferred until onPostResume.
    private boolean popBackStackToId(int fragmentId) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return false;
        }

        if (fm.isStateSaved()) {
            pendingFragmentIndex = fragmentId;
            return false;
        }

        int count = fm.getBackStackEntryCount();
        int entryIndex = -1;
        for (int i = count - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (entry.getId() == fragmentId) {
                entryIndex = i;
                break;
            }
        }
        if (entryIndex != -1) {
            fm.popBackStack(fragmentId, 0);
            return true;
        }
        return false;
    }

    // Saved values go back into static settings fields ("Config_" keys) or into fields of this activity.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ManagedThread.setDefaultExcHandler(Thread.currentThread());
        activity = this;
        // AppSettings is cleared first, so only settings present in the bundle survive a restore.
        clearState(this);

        if (savedInstanceState != null && activity != null) {
            for(String key : savedInstanceState.keySet()) {
                // Keys starting with android: belong to the framework's own state.
                if (key.startsWith("android:")) {
                    continue;
                }
                Object value = savedInstanceState.get(key);
                if(key.startsWith("Config_")) {
                    restoreField(AppSettings.class, null, lastPathSegment(key), value);
                    continue;
                }
                // getDeclaredField only sees fields declared on the concrete subclass, not those
                // inherited from BaseActivity.
                restoreField(activity.getClass(), activity, key, value);
            }
        }
    }

    private static void clearState(AppCompatActivity activity) {
        AppHelper.setCurrentDialog(activity);
        AppSettings.clearAll();
    }

    /**
     * instance is null for static fields; a missing field, wrong value type or access failure is
     * caught and only logged, so one bad key does not stop the rest.
     */
    private static void restoreField(Class<?> type, Object instance, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(instance, value);
            LogFacade.verbose("BaseActivity", "Restore field " + type.getSimpleName() + "." + name + " -> " + value);
        } catch (Exception e) {
            LogFacade.info("BaseActivity", "Cannot set value (" + value + ") of " + name + " in type " + type.getSimpleName() + " EXC: " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-registering on each resume points BaseClient.sharedResource at the activity now
        // resumed.
        activity = this;
        registerProgressHandler();

        AppHelper.setCurrentDialog(this);
    }

    @Override
    protected void onStop() {
        disposables.clear();
        super.onStop();
    }

    void registerProgressHandler() {
        BaseClient.sharedResource = this::startProgress;
    }

    private void showProgress () {
        onProgressChanged(true);
    }

    private void hideProgress () {
        onProgressChanged(false);
    }

    /**
     * Raises countdown to at least 2, shows the indicator, then ticks once a second. Started with
     * countdown 0 it becomes 2, falls to 1 and then 0 over two sleeps, and the third check hides
     * the indicator and clears progressThread under the lock, so a later startProgress starts a
     * new thread. An interrupt skips that tick's decrement.
     */
    private void runProgress () {
        synchronized (this) {
            countdown = Math.max(countdown, 2);
        }
        activity.runOnUiThread(this::showProgress);

        while (true) {
            synchronized (this) {
                if (countdown <= 0) {
                    activity.runOnUiThread(this::hideProgress);
                    progressThread = null;
                    break;
                }
            }
            try {
                Thread.sleep(1000);
                synchronized (this) {
                    countdown -= 1;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    // A running progress thread only gets its countdown extended.
    private synchronized void startProgress () {
        if (progressThread == null) {
            progressThread = new ManagedThread(this::runProgress, "BaseFragment in SendingProgress");
            progressThread.start();
        } else {
            countdown = 5;
        }
    }

    private void executePending () {
        getSupportFragmentManager().executePendingTransactions();
    }
}
