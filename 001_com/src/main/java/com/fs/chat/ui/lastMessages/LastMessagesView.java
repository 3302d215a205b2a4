/*
 * Screen callbacks the presenter drives, plus row-click handling inherited from the adapter's
 * listener.
 */
package com.fs.chat.ui.lastMessages;

import java.util.List;

public interface LastMessagesView extends LastMessagesAdapter.OnLastMessageClickListener {
    void showEmptyState(boolean emptyState);
    void showLastMessages(List<LastMessageItem> messages);
    void showActiveUsers(List<Integer> ids);
}
