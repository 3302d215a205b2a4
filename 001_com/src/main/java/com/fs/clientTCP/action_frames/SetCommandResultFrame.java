/*
 * Wraps a ready-made parameter string as a 'T' SET_COMMAND_RESULT frame; create is a plain factory
 * over the public constructor.
 */
package com.fs.clientTCP.action_frames;

public class SetCommandResultFrame extends Frame {

    public SetCommandResultFrame(String params) {
        super('T', "SET_COMMAND_RESULT", params, true);
    }

    public static SetCommandResultFrame create(String params) {
        return new SetCommandResultFrame(params);
    }
}
