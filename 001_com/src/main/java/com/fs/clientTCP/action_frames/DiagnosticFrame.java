/*
 * Builds a 'T' SEND_DIAGNOSTIC_INFO frame; create puts the command text first and the id, as
 * decimal text, second in the argument list.
 */
package com.fs.clientTCP.action_frames;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticFrame extends Frame {

    public DiagnosticFrame(List<String> cmd) {
        super('T', "SEND_DIAGNOSTIC_INFO", cmd, true);
    }

    public static DiagnosticFrame create(String cmd, int id) {
        List<String> command = new ArrayList<>();
        command.add(cmd);
        command.add(String.valueOf(id));

        return new DiagnosticFrame(command);
    }
}
