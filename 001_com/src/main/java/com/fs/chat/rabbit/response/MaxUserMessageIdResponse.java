package com.fs.chat.rabbit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to a max-id request or a sent message: the id of the newest message it holds.
 */
public class MaxUserMessageIdResponse implements Serializable {
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
