/*
 * A Message list with its own type that can be filled from an optional source list.
 */
package com.fs.chat.rabbit.response;

import com.fs.chat.data.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageHistoryResponse extends ArrayList<Message> implements Serializable {
    public MessageHistoryResponse() {
        super();
    }
    public MessageHistoryResponse(List<Message> lst) {
        this();
        // A null or empty source leaves the new list empty.
        if (lst != null && lst.size()>0)
            addAll(lst);
    }
}
