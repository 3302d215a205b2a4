/*
 * Holds one deferred menu click: onConfirm hands the stored view and position back to LeftMenu's
 * click handling, while cancel re-checks the list row of the module last shown.
 */
package com.fs.widgets;

import android.view.View;
import android.widget.ListView;

import logout.Callback;

class ItemClickCallback implements Callback {
    final LeftMenu leftMenu;
    final View view;
    final int position;

    ItemClickCallback(LeftMenu leftMenu, View view, int position) {
        this.leftMenu = leftMenu;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        LeftMenu.forwardItemClick(leftMenu, view, position);
    }

    @Override
    public void cancel() {
        ListView listView = LeftMenu.getListView(leftMenu);
        listView.setItemChecked(LeftMenu.getLastVisibleIndex(leftMenu), true);
    }
}
