/*
 * Wraps a text message as a 'T' LOG frame; send copies its action, arguments and frame-buffer flag
 * into a Message2 and registers it with the shared client.
 */
package com.fs.clientTCP.action_frames;

import com.fs.FS;

import app.sync.message.Message2;

public class LogFrame extends Frame {

    public LogFrame(String message) {
        super('T', "LOG", message, true);
    }

    public void send() {
        FS.get().getClient().registerAction(new Message2('T', getAction(), getArguments(), getIsFrameBuffer()), true);
    }

}
