/*
 * Builds a 'T' STRUCT frame that asks about one table and keeps the table name, so the generic
 * answer can later be rewrapped with it.
 */
package com.fs.clientTCP.action_frames;

import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.clientTCP.frame_answers.StructFrameAnswer;

import java.util.ArrayList;
import java.util.List;

public class StructFrame extends Frame {

    private String table;

    private StructFrame(String table, List<String> cmd) {
        super('T', "STRUCT", cmd, false);
        this.table = table;
    }

    public static StructFrame create(String table) {
        List<String> vars = new ArrayList<>();
        vars.add(table);

        return new StructFrame(table, vars);
    }

    /**
     * Replaces the plain answer with a StructFrameAnswer bound to this frame's table, so the reply
     * is read as column pairs.
     */
    @Override
    public void setCorrectAnswer(FrameAnswer frameAnswer) {
        this.frameAnswer = new StructFrameAnswer(frameAnswer, table);
    }
}
