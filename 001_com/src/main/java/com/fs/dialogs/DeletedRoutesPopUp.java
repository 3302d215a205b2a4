/*
 * Shared bullet-list popup for deleted routes: lines go to one static instance, titled with the
 * deleted-routes string, whose Open button leads to the Orders module.
 */
package com.fs.dialogs;

import com.fs.activities.R;
import com.fs.helpers.Config;
import com.fs.helpers.Helper;
import com.fs.ui.MenuItem;

public class DeletedRoutesPopUp extends DottedListPopUp {

    /**
     * Instance
     */
    private static final DeletedRoutesPopUp instance = new DeletedRoutesPopUp();

    /**
     * Add new line
     *
     * @param s New line
     */
    public static void addLine(String s) {
        // Lines are dropped while routes are hidden in config, so nothing is queued or shown.
        if (Config.isRoutesVisible()) {
            instance.addRow(s);
        }
    }


    @Override
    protected String getTitle() {
        return Helper.getStr(R.string.deleted_routes);
    }

    @Override
    protected MenuItem getMenuItem() {
        return MenuItem.Orders;
    }

}
