/*
 * Single shared bulleted popup listing deleted routes, titled from the deleted_routes string,
 * whose open button goes to the Orders menu item.
 */
package app.popup;

import com.fs.activities.R;

import qh.MainMenuItem;
import app.util.AppHelper;
import app.util.AppSettings;

public class DeletedRoutesPopUp extends DottedListPopUp {

    /**
     * One instance serves all callers, so messages posted before a dismissal pile up in the same
     * dialog.
     */
    private static final DeletedRoutesPopUp instance = new DeletedRoutesPopUp();

    public static void show(String message) {
        // Messages are dropped unless AppSettings.isCustomerPoi() is true.
        if (AppSettings.isCustomerPoi()) {
            instance.post(message);
        }
    }

    @Override
    protected String getTitle() {
        return AppHelper.getString4(R.string.deleted_routes);
    }

    @Override
    protected MainMenuItem getTarget() {
        return MainMenuItem.Orders;
    }
}
