/*
 * Builds one dialog that sums up pending events across modules: unread chat messages, new routes,
 * Contrans orders, brigade tasks, work-time advice and new or cancelled EvvaZo points. The
 * constructor inflates the layout once, wires each row to open its module through the left menu,
 * and installs a dismiss handler that resets counters for the visible module. updateDialog runs on
 * the UI thread, asks toShowDialog whether to show, then refreshes every row from the static
 * LeftMenu counters and a database count of unread messages. Advice is the only content held here,
 * set by updateWorkTimeAdvice and cleared on dismiss or reset.
 */
package com.fs.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.ui.userChat.ChatFragment;
import com.fs.helpers.Config;
import com.fs.helpers.Helper;
import com.fs.injection.Injector;
import deviceinfo.Session;
import com.fs.threads.AnnoyThread;
import com.fs.ui.MenuItem;
import com.fs.widgets.LeftMenu;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

/**
 * Pop up to notify about new events in the module
 */
public class MainPopUp {

    /**
     * Left menu
     */
    private final LeftMenu mLeftMenu;

    /**
     * Composite disposable
     */
    private final CompositeDisposable mCompositeDisposable;

    /**
     * Application session
     */
    private final Session mSession;

    /**
     * Link to dialog
     */
    private final AlertDialog dialog;

    /**
     * Messages row
     */
    private final View messagesRow;

    /**
     * Routes row
     */
    private final View routesRow;

    /**
     * Orders row
     */
    private final View ordersRow;

    /**
     * Brigades row
     */
    private final View brigadesRow;

    /**
     * Advice row
     */
    private final View adviceRow;

    /**
     * Points row
     */
    private final View pointsRow;

    /**
     * Text of new messages
     */
    private final TextView textNewMessages;

    /**
     * Text of new routes
     */
    private final TextView textNewRoutes;

    /**
     * Text of new Orders
     */
    private final TextView textNewOrders;

    /**
     * Text of new brigades
     */
    private final TextView textNewBrigades;

    /**
     * Text of new EvvaZo points
     */
    private final TextView textNewPoints;

    /**
     * Text of cancelled EvvaZo points
     */
    private final TextView textCancelledPoints;

    /**
     * Text of work time module's  advice
     */
    private final TextView adviceText;

    /**
     * Current activity
     */
    private final Activity contextActivity;

    /**
     * Advice text
     */
    private volatile String advice = null;


    /**
     * Constructor
     *
     * @param context  Context activity
     * @param leftMenu Left menu
     */
    public MainPopUp(Activity context, LeftMenu leftMenu) {
        // The dialog is built on this activity, and updateDialog checks it for isFinishing before
        // showing anything.
        contextActivity = context;
        this.mLeftMenu = leftMenu;

        mCompositeDisposable = new CompositeDisposable();

        // The session supplies the login check in toShowDialog and the current user id for the
        // unread-message query.
        mSession = FS.get().getSession();

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(contextActivity);
        final LayoutInflater inflater = contextActivity.getLayoutInflater();

        // Inflated with no parent; setView below makes this view the whole dialog content.
        final View theview = inflater.inflate(R.layout.main_popup, null, false);

        messagesRow = theview.findViewById(R.id.messagesRow);
        // Every row click goes through goToFragment, which switches module and then dismisses the
        // dialog.
        messagesRow.setOnClickListener(v -> goToFragment(MenuItem.Chat));
        textNewMessages = theview.findViewById(R.id.textNewMessages);

        routesRow = theview.findViewById(R.id.routesRow);
        routesRow.setOnClickListener(v -> goToFragment(MenuItem.Orders));
        textNewRoutes = theview.findViewById(R.id.textNewRoutes);

        ordersRow = theview.findViewById(R.id.ordersRow);
        ordersRow.setOnClickListener(v -> goToFragment(MenuItem.ContransTms));
        textNewOrders = theview.findViewById(R.id.textNewOrders);

        brigadesRow = theview.findViewById(R.id.brigadesRow);
        brigadesRow.setOnClickListener(v -> goToFragment(MenuItem.Brigades));
        textNewBrigades = theview.findViewById(R.id.textNewBrigades);

        adviceRow = theview.findViewById(R.id.adviceRow);
        adviceRow.setOnClickListener(v -> goToFragment(MenuItem.WorkTime));
        adviceText = theview.findViewById(R.id.adviceText);

        pointsRow = theview.findViewById(R.id.pointsRow);
        pointsRow.setOnClickListener(v -> goToFragment(MenuItem.EvvaZo));
        textNewPoints = theview.findViewById(R.id.textNewPoints);
        textCancelledPoints = theview.findViewById(R.id.textCancelledPoints);

        dialogBuilder.setView(theview);

        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);

        // Counters are reset only when Orders, Brigades or EvvaZo is the visible module; for
        // example, dismissing while Brigades is shown zeroes the new-brigades counter, so the next
        // update hides that row, while chat and Contrans counters are left alone.
        dialog.setOnDismissListener(_dialog -> {
            final MenuItem menu = mLeftMenu.getCurrentlyVisibleModule();
            if (menu != null) {
                switch (menu) {
                    case Orders:
                        mLeftMenu.resetNewOrdersCounter();
                        break;
                    case Brigades:
                        mLeftMenu.resetNewBrigadesCounter();
                        break;
                    case EvvaZo:
                        mLeftMenu.resetNewEvvaZoPoints();
                        mLeftMenu.resetCancelledEvvaZoPoints();
                        break;
                }
            }

            // With advice cleared, toShowAdviceRow stays false until updateWorkTimeAdvice supplies
            // new text.
            advice = null;
            Log.d("MainPopUp", "onDismiss");
        });
    }

    /**
     * Go to fragment
     *
     * @param menuItem Menu item
     */
    private void goToFragment(MenuItem menuItem) {
        mLeftMenu.clickMenu(menuItem);
        // Dismissing also runs the dismiss listener, which clears advice and resets counters for
        // the module then visible.
        dialog.dismiss();
    }

    /**
     * Update dialog and send notification if needed
     */
    public void updateDialog() {
        // A null originator lets any row condition open the dialog in toShowDialog.
        updateDialog(null);
    }

    /**
     * Is dialog visible
     *
     * @return true if visible
     */
    public boolean isDialogVisible() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Update dialog and send notification if needed
     *
     * @param originator Updated module or null if need update all
     */
    public void updateDialog(MenuItem originator) {
        // All view work is posted to the UI thread because callers such as updateWorkTimeAdvice
        // may run elsewhere.
        Helper.runOnUiThread(() -> {
            // A finishing activity cannot host the dialog, so the main activity is restarted and
            // this update is skipped; the LeftMenu counters are untouched and remain for the next
            // call.
            if (contextActivity.isFinishing()) {
                Helper.restartMainActivity();
                return;
            }

            if (Helper.isApplicationBroughtToBackground()) {
                Helper.bringFsToForeground();
            }

            if (toShowDialog(originator)) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                // Dropping the earlier subscription keeps a slower, older count query from
                // overwriting the messages row after a newer one.
                mCompositeDisposable.clear();
                // Counts messages addressed to the current user that have no read date, querying
                // on the SQLite read scheduler and delivering the result on the UI scheduler.
                mCompositeDisposable.add(
                    RXSQLite.rx(new Select(Method.count())
                        .from(Message.class)
                        .where(Message_Table.recipientId.eq(mSession.getCurrentUser().id))
                        .and(Message_Table.readDate.isNull())).count()
                        .subscribeOn(Injector.INSTANCE.get().getSchedulers().sqliteRead())
                        .observeOn(Injector.INSTANCE.get().getSchedulers().ui())
                        .subscribe(count -> {
                            // This row uses the database count, not the
                            // LeftMenu.countOfNewMessages value that toShowDialog checked, so the
                            // row can differ from the reason the dialog opened.
                            if (toShowMessagesRow(count)) {
                                messagesRow.setVisibility(View.VISIBLE);
                                // Produces the label followed by the count, for example the
                                // new-messages label and 3, formatted with the default locale.
                                textNewMessages.setText(
                                    String.format(
                                        Locale.getDefault(),
                                        "%s %d",
                                        Helper.getStr(R.string.popUpTxtViewNewMsg),
                                        count
                                    )
                                );
                            }
                            else {
                                messagesRow.setVisibility(View.GONE);
                            }
                        })
                );

                // The routes row reuses the new-orders label but shows countOfNewOrders, while the
                // Contrans row below shows newContransOrders.
                if (toShowRoutesRow()) {
                    routesRow.setVisibility(View.VISIBLE);
                    textNewRoutes.setText(
                        String.format(
                            "%s %d",
                            Helper.getStr(R.string.popUpTxtViewNewOrders),
                            LeftMenu.countOfNewOrders.get()
                        )
                    );
                }
                else {
                    routesRow.setVisibility(View.GONE);
                }

                if (canShowOrdersRow()) {
                    ordersRow.setVisibility(View.VISIBLE);
                    textNewOrders.setText(
                        String.format(
                            "%s %d",
                            Helper.getStr(R.string.popUpTxtViewNewOrders),
                            LeftMenu.newContransOrders.get()
                        )
                    );
                }
                else {
                    ordersRow.setVisibility(View.GONE);
                }

                if (toShowBrigadesRow()) {
                    brigadesRow.setVisibility(View.VISIBLE);
                    textNewBrigades.setText(
                        String.format(
                            "%s %d",
                            Helper.getStr(R.string.newTasksColon),
                            LeftMenu.countOfNewBrigades.get()
                        )
                    );
                }
                else {
                    brigadesRow.setVisibility(View.GONE);
                }

                // Shown as the advice label, a colon and the stored text.
                if (toShowAdviceRow()) {
                    adviceRow.setVisibility(View.VISIBLE);
                    adviceText.setText(String.format("%s: %s", Helper.getStr(R.string.advice), advice));
                }
                else {
                    adviceRow.setVisibility(View.GONE);
                }

                // The row appears if either EvvaZo counter is positive, and each line inside hides
                // when its own counter is zero; with 2 new and 0 cancelled, only the new-points
                // line shows.
                if (toShowTmsNPointsRow()) {
                    pointsRow.setVisibility(View.VISIBLE);

                    if (LeftMenu.countOfNewEvvaZoPoints.get() > 0) {
                        textNewPoints.setText(String.format(Locale.US, "%s: %d", Helper.getStr(R.string.new_order_points), LeftMenu.countOfNewEvvaZoPoints.get()));
                        textNewPoints.setVisibility(View.VISIBLE);
                    }
                    else {
                        textNewPoints.setVisibility(View.GONE);
                    }

                    if (LeftMenu.countOfCancelledEvvaZoPoints.get() > 0) {
                        textCancelledPoints.setText(String.format(Locale.US, "%s: %d", Helper.getStr(R.string.cancelled_order_points), LeftMenu.countOfCancelledEvvaZoPoints.get()));
                        textCancelledPoints.setVisibility(View.VISIBLE);
                    }
                    else {
                        textCancelledPoints.setVisibility(View.GONE);
                    }
                }
                else {
                    pointsRow.setVisibility(View.GONE);
                }

                // The flag is true when any row except messages needs attention; unread chat
                // messages do not count toward it.
                AnnoyThread.INSTANCE.start(
                    toShowRoutesRow() ||
                        toShowBrigadesRow() || toShowAdviceRow() ||
                        toShowTmsNPointsRow() ||
                        canShowOrdersRow()
                );
            }
            else if (originator != null) {
                // When the originating module has nothing to show, the user only gets sound and
                // vibration, for example when advice arrives while work time is hidden in config.
                Helper.soundAndVibration(true);
            }
        });

    }

    /**
     * Called when fragment is destroyed
     */
    public void onDestroyView() {
        // Cancels a pending unread-count query so its callback does not update rows after the view
        // is gone.
        mCompositeDisposable.clear();
    }

    /**
     * Show of hide row of unread messages
     *
     * @param count Number of unread messages
     * @return true if visible
     */
    private boolean toShowMessagesRow(long count) {
        // Chat hidden in config, or a count of zero or less, always hides the row.
        if (!Config.isChatVisible() || count <= 0) {
            return false;
        }

        // With the Chat module not visible the row shows; when it is visible, the row shows only
        // if MainActivity's current fragment is a ChatFragment, and never for another activity
        // type.
        if (!mLeftMenu.isModuleCurrentlyVisible(MenuItem.Chat)) {
            return true;
        }
        if (contextActivity instanceof MainActivity) {
            Fragment currentFragment = ((MainActivity) contextActivity).getCurrentFragment();
            return (currentFragment instanceof ChatFragment);
        }

        return false;
    }

    /**
     * Should show new orders row
     *
     * @return true if should show
     */
    private static boolean toShowRoutesRow() {
        // Each row rule pairs a config switch with a positive LeftMenu counter; a counter of 0
        // hides the row even when the module is enabled.
        return Config.isRoutesVisible() && LeftMenu.countOfNewOrders.get() > 0;
    }

    /**
     * Should show Contrans TMS orders row
     *
     * @return true if should show
     */
    private static boolean canShowOrdersRow() {
        return Config.isTmsContrans() && LeftMenu.newContransOrders.get() > 0;
    }

    /**
     * Should show TmsN points row
     *
     * @return true if should show
     */
    private static boolean toShowTmsNPointsRow() {
        // Either a new or a cancelled point is enough, as long as the navigator module is visible.
        return Config.isTmsNavigatorVisible() && (
                LeftMenu.countOfNewEvvaZoPoints.get() > 0
                    || LeftMenu.countOfCancelledEvvaZoPoints.get() > 0
            );
    }

    /**
     * Should show brigades row
     *
     * @return true if should show
     */
    private static boolean toShowBrigadesRow() {
        return Config.isBrigadeVisible() && LeftMenu.countOfNewBrigades.get() > 0;
    }

    /**
     * Should show advice row
     *
     * @return true if should show
     */
    private boolean toShowAdviceRow() {
        // TextUtils.isEmpty treats both null and an empty string as no advice.
        return Config.isWorkTimeVisible() && !TextUtils.isEmpty(advice);
    }

    /**
     * Should show dialog
     *
     * @return true if should show
     */
    private boolean toShowDialog(MenuItem originator) {
        // A logged-out session never shows the dialog, whatever the counters hold.
        if (!mSession.isLoggedIn()) {
            return false;
        }

        // Read once so both branches below judge messages from the same value.
        long countOfNewMessages = LeftMenu.countOfNewMessages.get();

        if (originator == null) {
            // With no originator, every row condition can open the dialog.
            return toShowMessagesRow(countOfNewMessages)
                || toShowRoutesRow()
                || toShowBrigadesRow()
                || toShowAdviceRow()
                || toShowTmsNPointsRow()
                || canShowOrdersRow();

        }

        // Only the originating module's row decides; with originator Brigades and zero new
        // brigades this returns false even if new routes are pending.
        switch (originator) {
            case Orders:
                return toShowRoutesRow();
            case Brigades:
                return toShowBrigadesRow();
            case Chat:
                return toShowMessagesRow(countOfNewMessages);
            case WorkTime:
                return toShowAdviceRow();
            case EvvaZo:
                return toShowTmsNPointsRow();
            case ContransTms:
                return canShowOrdersRow();
            // Any other menu item never opens the dialog, which sends updateDialog to the
            // sound-only branch.
            default:
                return false;
        }
    }

    /**
     * Update work time module current advice
     *
     * @param message Message
     */
    public void updateWorkTimeAdvice(String message) {
        // A null message keeps the current advice; an empty string is stored but the advice row
        // stays hidden.
        if (message == null) {
            return;
        }

        // The field is volatile because it is written here and read inside the UI-thread lambda of
        // updateDialog.
        advice = message;
        updateDialog(MenuItem.WorkTime);
    }

    /**
     * Reset popup's content
     */
    synchronized public void reset() {
        // Only advice is cleared; the LeftMenu counters that drive the other rows are not touched.
        advice = null;
    }

}
