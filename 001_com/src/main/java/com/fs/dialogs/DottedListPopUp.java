package com.fs.dialogs;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.helpers.Helper;
import com.fs.ui.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Dotted list popup to show class
 */
abstract class DottedListPopUp {

    /**
     * Bullet symbol
     */
    private static final Spanned bullet = getBullet();
    /**
     * List of messages
     */
    private final List<String> stringList = new ArrayList<>();
    /**
     * Dialog
     */
    private AlertDialog dialog;
    /**
     * Context activity, where popup is shown
     */
    private MainActivity contextActivity;

    /**
     * Get bullet corresponding to API
     *
     * @return Bullet
     */
    @SuppressWarnings("deprecation")
    private static Spanned getBullet() {
        String BULLET_SYMBOL = "&#8226";
        // Below API 24 (N) only the one-argument Html.fromHtml exists; the flag overload needs N
        // or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(BULLET_SYMBOL);
        }
        else {
            return Html.fromHtml(BULLET_SYMBOL, Html.FROM_HTML_MODE_LEGACY);
        }
    }

    /**
     * Recreate dialog
     */
    private void recreateDialog() {
        // The dialog is tied to this activity, and the reference is kept so later rows can tell
        // when it is finishing.
        contextActivity = Helper.getMainActivity();
        final AlertDialog.Builder a_builder = new AlertDialog.Builder(
            contextActivity, R.style.MyAlertDialogStyle
        );

        a_builder.setTitle(getTitle());

        a_builder.setNegativeButton(R.string.ok, null);
        a_builder.setPositiveButton(R.string.open, (d, id) -> {
            Helper.getMainActivity().leftMenu.clickMenu(getMenuItem());
        });

        dialog = a_builder.create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(dialog -> {
            // Dismissing empties the list, so the next row starts a fresh list and triggers the
            // alert again.
            stringList.clear();
            Log.d("DottedListPopUp", "onDismiss");
        });
    }

    /**
     * @return List of strings, separated by new lines
     */
    private StringBuilder getCuteList() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stringList.size(); ++i) {
            String s = stringList.get(i);
            builder.append(bullet).append(" ").append(s);
            // No newline after the last item: rows "A" and "B" give "• A\n• B".
            if (i + 1 < stringList.size()) {
                builder.append("\n");
            }
        }
        return builder;
    }

    /**
     * Add new row to show
     *
     * @param s New string
     */
    protected void addRow(String s) {
        // Null or blank lines are ignored and never open the dialog.
        if (s == null || s.trim().isEmpty()) {
            return;
        }
        Helper.runOnUiThread(() -> {
            stringList.add(s);
            if (contextActivity == null) {
                recreateDialog();
            }

            // A finishing or replaced activity cannot show the dialog. If it is still the main one,
            // restart it and drop the reference. The row stays in the list and is shown with the
            // next line.
            if (contextActivity.isFinishing() || Helper.getMainActivity() != contextActivity) {
                if (Helper.getMainActivity() == contextActivity) {
                    Helper.restartMainActivity();
                    contextActivity = null;
                    return;
                }

                // A different main activity exists, so rebuild the dialog on it.
                recreateDialog();
            }

            // Sound and vibration only for the first row since the last dismiss, so a burst of
            // lines alerts once.
            if (stringList.size() == 1) {
                Helper.soundAndVibration(true);
            }

            dialog.setMessage(getCuteList());
            dialog.show();
        });
    }

    /**
     * Title of popup
     *
     * @return Title
     */
    protected abstract String getTitle();

    /**
     * Menu item corresponding to popup
     *
     * @return Menu item
     */
    protected abstract MenuItem getMenuItem();

}
