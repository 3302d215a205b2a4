package app.popup;

import com.raizlabs.android.dbflow.sql.language.Method;

import com.raizlabs.android.dbflow.sql.language.Select;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.chat.data.Message;
import com.fs.chat.ui.userChat.ChatFragment;
import com.fs.widgets.LeftMenu;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import app.annoy.AnnoyManager;
import app.chat.database.MessageAdapter;
import com.fs.chat.data.Message_Table;
import app.di4.ComponentHolder;
import qh.MainMenuItem;
import app.util.AppHelper;
import app.util.AppSettings;

import deviceinfo.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

/**
 * One dialog, built once and bound to the given activity. refresh() shows it and updates its rows.
 */
public class MainPopUp {
    private final CompositeDisposable subscriptions;
    private final Activity activity;
    private final LeftMenu leftMenu;
    private final AlertDialog dialog;
    private final View messagesRow;
    private final TextView textNewMessages;
    private final ImageView imageMessages;
    private final ImageView imageImportantMessages;
    private final View routesRow;
    private final TextView textNewRoutes;
    private final View brigadesRow;
    private final TextView textNewBrigades;
    private final View adviceRow;
    private final TextView adviceText;
    private final View pointsRow;
    private final TextView textNewPoints;
    private final TextView textCancelledPoints;
    private final Session session;
    /**
     * Volatile because setAdvice may run off the UI thread, while refresh reads the value on it.
     */
    private volatile String advice = null;

    public MainPopUp(Activity activity, LeftMenu leftMenu) {

        this.activity = activity;
        this.leftMenu = leftMenu;
        this.subscriptions = new CompositeDisposable();
        this.session = FS.getInstance().getSessionController();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The view is inflated without a parent because the dialog attaches it through setView.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.main_popup, null, false);

        this.messagesRow = dialogView.findViewById(R.id.messagesRow);
        messagesRow.setOnClickListener(this::onMessagesClicked);
        this.textNewMessages = dialogView.findViewById(R.id.textNewMessages);
        this.imageMessages = dialogView.findViewById(R.id.imageViewMessages);
        this.imageImportantMessages = dialogView.findViewById(R.id.imageImportantMessages);
        this.routesRow = dialogView.findViewById(R.id.routesRow);
        routesRow.setOnClickListener(this::onRoutesClicked);
        this.textNewRoutes = dialogView.findViewById(R.id.textNewRoutes);
        this.brigadesRow = dialogView.findViewById(R.id.brigadesRow);
        brigadesRow.setOnClickListener(this::onBrigadesClicked);
        this.textNewBrigades = dialogView.findViewById(R.id.textNewBrigades);
        this.adviceRow = dialogView.findViewById(R.id.adviceRow);
        adviceRow.setOnClickListener(this::onAdviceClicked);
        this.adviceText = dialogView.findViewById(R.id.adviceText);
        this.pointsRow = dialogView.findViewById(R.id.pointsRow);
        pointsRow.setOnClickListener(this::onPointsClicked);
        this.textNewPoints = dialogView.findViewById(R.id.textNewPoints);
        this.textCancelledPoints = dialogView.findViewById(R.id.textCancelledPoints);

        builder.setView(dialogView);
        this.dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(this::onDismissed);
    }

    private static boolean hasPointsNotifications() {
        // True only when the setting is on and either counter is positive.
        return AppSettings.isShowTmsn() && (LeftMenu.evvaZoCounter.get() > 0 || LeftMenu.evvaZoPlacesCounter.get() > 0);
    }

    private void openModule(MainMenuItem item) {
        leftMenu.clickMenu(item);
        dialog.dismiss();
    }

    private void onMessagesClicked(View view) {
        openModule(MainMenuItem.Chat);
    }

    private void onRoutesClicked(View view) {
        openModule(MainMenuItem.Orders);
    }

    private void onBrigadesClicked(View view) {
        openModule(MainMenuItem.Brigades);
    }

    private void onAdviceClicked(View view) {
        openModule(MainMenuItem.WorkTime);
    }

    private void onPointsClicked(View view) {
        openModule(MainMenuItem.EvvaZo);
    }

    /**
     * Only the counters of the module now visible are reset. The others persist and can show the
     * dialog again. Advice is cleared on every dismissal, so it is shown once.
     */
    private void onDismissed(DialogInterface dialog) {
        MainMenuItem module = leftMenu.getCurrentlyVisibleModule();
        if (module != null) {
            switch (module) {
                case Orders:
                    leftMenu.resetOrdersCounter();
                    break;
                case Brigades:
                    leftMenu.resetBrigadesCounter();
                    break;
                case EvvaZo:
                    leftMenu.resetEvvaZoCounter();
                    leftMenu.resetEvvaZoPlacesCounter();
                    break;
            }
        }

        this.advice = null;
        Log.d("MainPopUp", "onDismiss");
    }

    private void updateNewMessages(Long cnt) {
        if (hasNewChat(cnt)) {
            messagesRow.setVisibility(View.VISIBLE);
            textNewMessages.setText(String.format(Locale.getDefault(), "%s %d", AppHelper.getString4(R.string.popUpTxtViewNewMsg), cnt));
        } else {
            messagesRow.setVisibility(View.GONE);
        }
    }

    private void updateImportantMessages(Long cnt) {

        // cnt is the number of unread important messages of the current user.
        boolean has = cnt > 0;

        imageMessages.setImageResource(has ? R.drawable.menu_important_chat : R.drawable.menu_chat);
        if (has) {
            imageImportantMessages.setVisibility(View.VISIBLE);
        } else {
            imageImportantMessages.setVisibility(View.INVISIBLE);
        }

        // While important unread messages exist, back and outside touches no longer close the
        // dialog. A row click still closes it through dismiss(). This overrides the outside-touch
        // setting from the constructor.
        dialog.setCanceledOnTouchOutside(!has);
        dialog.setCancelable(!has);
    }

    private void refresh(MainMenuItem who) {
        // A finishing activity cannot show the dialog, so the main activity is restarted and this
        // refresh is dropped.
        if (activity.isFinishing()) {
            AppHelper.restartMainActivity();
            return;
        }

        if (AppHelper.isMainActivityActive())
            AppHelper.showEventNotification();

        // With who null, any pending source shows the dialog. Otherwise only the named one does.
        if (shouldShow(who)) {
            if (!dialog.isShowing()) {
                dialog.show();
            }

            // unread messages of the current user
            subscriptions.clear();
            subscriptions.add(RXSQLite.rx(new Select(Method.count())
                    .from(Message.class)
                    .where(MessageAdapter.recipientIdProperty.eq(session.resolveUser().id))
                    .and(Message_Table.readDate.isNull())
            ).count()
                    .subscribeOn(ComponentHolder.instance.getAppComponent().getSchedulers().io())
                    .observeOn(ComponentHolder.instance.getAppComponent().getSchedulers().ui())
                    .subscribe(this::updateNewMessages));

            // unread important messages of the current user
            subscriptions.add(RXSQLite.rx(new Select(Method.count())
                    .from(Message.class)
                    .where(MessageAdapter.recipientIdProperty.eq(session.resolveUser().id))
                    .and(Message_Table.readDate.isNull())
                    .and(MessageAdapter.isImportantProperty.eq(true))
            ).count()
                    .subscribeOn(ComponentHolder.instance.getAppComponent().getSchedulers().io())
                    .observeOn(ComponentHolder.instance.getAppComponent().getSchedulers().ui())
                    .subscribe(this::updateImportantMessages));

            if (hasNewOrders()) {
                routesRow.setVisibility(View.VISIBLE);
                textNewRoutes.setText(String.format("%s %d", AppHelper.getString4(R.string.popUpTxtViewNewOrders), LeftMenu.ordersCounter.get()));
            } else {
                routesRow.setVisibility(View.GONE);
            }

            if (hasNewBrigades()) {
                brigadesRow.setVisibility(View.VISIBLE);
                textNewBrigades.setText(String.format("%s %d", AppHelper.getString4(R.string.newTasksColon), LeftMenu.brigadesCounter.get()));
            } else {
                brigadesRow.setVisibility(View.GONE);
            }

            if (hasAdvice()) {
                adviceRow.setVisibility(View.VISIBLE);
                adviceText.setText(String.format("%s: %s", AppHelper.getString4(R.string.advice), advice));
            } else {
                adviceRow.setVisibility(View.GONE);
            }

            if (hasPointsNotifications()) {
                pointsRow.setVisibility(View.VISIBLE);
                if (LeftMenu.evvaZoCounter.get() > 0) {
                    textNewPoints.setText(String.format(Locale.US, "%s: %d", AppHelper.getString4(R.string.new_order_points),
                        LeftMenu.evvaZoCounter.get()));
                    textNewPoints.setVisibility(View.VISIBLE);
                } else {
                    textNewPoints.setVisibility(View.GONE);
                }

                if (LeftMenu.evvaZoPlacesCounter.get() > 0) {
                    textCancelledPoints.setText(String.format(Locale.US, "%s: %d", AppHelper.getString4(R.string.cancelled_order_points),
                        LeftMenu.evvaZoPlacesCounter.get()));
                    textCancelledPoints.setVisibility(View.VISIBLE);
                } else {
                    textCancelledPoints.setVisibility(View.GONE);
                }

            } else {
                pointsRow.setVisibility(View.GONE);
            }

            // Chat does not count here. Only orders, brigades, advice and points do.
            AnnoyManager.INSTANCE.startAnnoy(hasNewOrders() || hasNewBrigades() || hasAdvice() || hasPointsNotifications());
        } else {
            // A named source with nothing to show triggers a refresh instead.
            if (who != null)
                AppHelper.refreshAllAndMaybeWake(true);
        }
    }

    private boolean hasAdvice() {
        return AppSettings.isVehicleStatusVisible() && !TextUtils.isEmpty(advice);
    }

    private static boolean hasNewBrigades() {
        return AppSettings.isShowBrigades() && LeftMenu.brigadesCounter.get() > 0;
    }

    private boolean shouldShow(MainMenuItem who) {
        // Nothing is shown while logged out.
        if (!session.isLoggedIn())
            return false;

        // Here the chat timestamp is the signal. updateNewMessages passes an unread count to the
        // same check. Any positive value counts.
        long chat = LeftMenu.chatTimestamp.get();

        if (who == null) {

            return hasNewChat(chat) || hasNewOrders() || hasNewBrigades() || hasAdvice() || hasPointsNotifications();
        } else {
            switch (who) {
                case Orders:
                    return hasNewOrders();
                case Brigades:
                    return hasNewBrigades();
                case Chat:
                    return hasNewChat(chat);
                case WorkTime:
                    return hasAdvice();
                case EvvaZo:
                    return hasPointsNotifications();
                default:
                    return false;
            }
        }
    }

    private boolean hasNewChat(long chat) {
        // True when the Chat module is hidden. When it is visible, true only if the current
        // fragment is a ChatFragment. False for any other activity.
        if (AppSettings.isChatVisible() && chat > 0) {
            if (!leftMenu.isModuleVisible(MainMenuItem.Chat))
                return true;
            else if (activity instanceof MainActivity)//noinspection ConstantConditions
                return ((MainActivity) activity).getCurrentFragment() instanceof ChatFragment;
        }
        return false;
    }

    private static boolean hasNewOrders() {
        return AppSettings.isCustomerPoi() && LeftMenu.ordersCounter.get() > 0;
    }

    @SuppressLint("DefaultLocale")
    public void show(MainMenuItem who) {
        // Safe to call from any thread; refresh always runs on the UI thread.
        AppHelper.runOnUiThread(() -> refresh(who));
    }

    public void setAdvice(String advice) {
        // Null leaves the previous advice in place. An empty string is stored, but hasAdvice
        // treats it as none.
        if (advice == null)
            return;

        this.advice = advice;
        // The dialog opens for this only when isVehicleStatusVisible() is true.
        show(MainMenuItem.WorkTime);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public synchronized void clearAdvice() {
        // Does not refresh; a visible advice row stays until the next refresh.
        advice = null;
    }
}
