package com.fs.clientTCP.action_frames;

import com.fs.FS;

public class LogFrame extends Frame {

    public LogFrame(String message) {
        super('T', "LOG", message, true);
    }

    public void send() {
        FS.get().getSKClient().putOnStack(this);
    }

}
