/*
 * Contract the chat screen offers its presenter: its list widget and context, the sender and
 * receiver ids and the talker name, plus hooks to show or hide refresh, progress, GPS progress,
 * dialogs and snackbars.
 */
package com.fs.chat.ui.userChat;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ChatView {
    RecyclerView getRecyclerView();

    Context getViewContext();

    void onStartRefresh();

    void onStopRefresh();

    int getSenderId();

    int getReceiverId();

    void showGpsProgress();

    void hideGpsProgress();

    void showProgress();

    void hideProgress();

    String getTalkerName();

    void updateUserIsOnline(boolean userIsOnline);

    void showAddressDialog(List<Integer> selectedAddressIds);

    void showSnackBar(String message);

    void showMissingGpsFix(ChatPresenterImpl.DialogData dialogData, boolean isTunnelLinkActive, boolean checkIdleGpsPosition);
}
