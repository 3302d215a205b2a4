/*
 * Collects posted text into one alert dialog on the main activity, one bulleted line per message.
 * post hands each message to the UI thread, where addItem queues it, rebinds the dialog if its
 * activity is missing or finishing, and reshows it. Dismissal empties the queue, and the open
 * button sends the left menu to the subclass's target.
 */
package app.popup;

import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.fs.activities.MainActivity;
import com.fs.activities.R;

import qh.MainMenuItem;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

abstract class DottedListPopUp {

    private static final Spanned bullet = createBullet();
    private final List<String> items = new ArrayList<>();
    private MainActivity activity;
    private AlertDialog dialog;

    private static Spanned createBullet() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //noinspection deprecation
            return Html.fromHtml("&#8226");
        }
        return Html.fromHtml("&#8226", Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Joins items with newlines and no trailing one: items "a","b" give bullet, " a", newline,
     * bullet, " b". Only the bullet's characters are copied, not its spans.
     */
    private StringBuilder buildMessage() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); ) {
            String item = items.get(i);
            sb.append(bullet).append(" ").append(item);
            if (++i < items.size()) {
                sb.append("\n");
            }
        }
        return sb;
    }

    private void addItem(String message) {
        items.add(message);
        if (activity == null)
            createDialog();
        //in case dialog is called from background, create dialog for new activity
        if (activity.isFinishing()) {
            if (AppHelper.getMainActivity() == activity) {
                AppHelper.restartMainActivity();
                activity = null; // save null to force recreate dialog in next call
                return;
            } else
                createDialog();
        }

        // Refresh only for the first item of a batch, since the list is emptied on dismiss.
        if (items.size() == 1) {
            AppHelper.refreshAllAndMaybeWake(true);
        }

        dialog.setMessage(buildMessage());
        dialog.show();
    }

    private void onOpenClicked(DialogInterface dialog, int whichButton) {
        // Uses the current main activity, not necessarily the one the dialog was built on.
        AppHelper.getMainActivity().leftMenu.clickMenu(getTarget());
    }

    private void onDismissed(DialogInterface dialog) {
        // Both buttons and an outside tap dismiss the dialog, so each path empties the queue here.
        items.clear();
        Log.d("DottedListPopUp", "onDismiss");
    }

    private void createDialog() {
        activity = AppHelper.getMainActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(getTitle());
        builder.setNegativeButton(R.string.ok, null);
        builder.setPositiveButton(R.string.open, (di, which) -> onOpenClicked(di, which));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(di -> onDismissed(di));
    }

    protected void post(String message) {
        if (message == null || message.trim().isEmpty())
            return;
        AppHelper.runOnUiThread(() -> addItem(message));
    }

    protected abstract String getTitle();

    protected abstract MainMenuItem getTarget();

}
