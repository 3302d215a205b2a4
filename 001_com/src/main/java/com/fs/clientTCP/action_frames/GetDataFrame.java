/*
 * Builds a 'T' GET_PASS frame. The constructor is private, so create is the only entry point; it
 * places the id, as decimal text, before the pass string.
 */
package com.fs.clientTCP.action_frames;

import java.util.ArrayList;
import java.util.List;

public class GetDataFrame extends Frame {

    private GetDataFrame(List<String> cmd) {
        super('T', "GET_PASS", cmd, false);
    }

    public static GetDataFrame create(int id, String pass) {
        List<String> vars = new ArrayList<>();
        vars.add(String.valueOf(id));
        vars.add(pass);
        return new GetDataFrame(vars);
    }

}
