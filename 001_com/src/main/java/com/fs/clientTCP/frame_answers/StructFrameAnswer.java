/*
 * Turns a successful answer list into a map that pairs each even-position entry with the entry
 * after it, and keeps the table name alongside.
 */
package com.fs.clientTCP.frame_answers;

import java.util.ArrayList;
import java.util.HashMap;

public class StructFrameAnswer extends FrameAnswer {

    private String table;
    private HashMap<String, String> columns;


    public StructFrameAnswer(int key, boolean success, ArrayList<String> answer, String table) {
        super(key, success, answer);
        this.table = table;

        initialize();
    }

    public StructFrameAnswer(FrameAnswer frameAnswer, String table) {
        super(frameAnswer.key, frameAnswer.success, frameAnswer.answer);
        this.table = table;

        initialize();
    }

    /**
     * columns stays null when the answer failed or is empty. A trailing odd entry is dropped, e.g.
     * [a,1,b,2,c] gives {a=1,b=2}, and a repeated key keeps its last value.
     */
    private void initialize() {
        if (success && answer.size() > 0) {

            columns = new HashMap<>();

            for (int i = 0; i + 1 < answer.size(); i += 2) {
                columns.put(answer.get(i), answer.get(i + 1));
            }
        }
    }

    public HashMap<String, String> getColumns() {
        return columns;
    }

    public String getTable() {
        return table;
    }
}
