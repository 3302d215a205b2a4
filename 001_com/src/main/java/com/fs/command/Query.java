/*
 * Runs an SQL string from a server command against the local database and replies with a
 * SET_COMMAND_RESULT frame. The reply holds the action id followed by either ";OK: " with the rows
 * or ";ERROR" when the query yields null. Columns are joined by commas and each row ends with a
 * semicolon, e.g. rows (a,b) and (c,d) give "a,b;c,d;", before the text passes through MyConvert.
 */
package com.fs.command;

import com.fs.FS;
import com.fs.baseclienttest.BaseClientServerAndroid;
import com.fs.clientTCP.action_frames.SetCommandResultFrame;
import com.fs.db.DBResultSet;
import com.fs.db.DataSource;
import com.fs.interfaces.ICommand;

@Deprecated
public class Query implements ICommand {

    private String actionId;
    private String params;

    public Query(String actionId, String params) {
        this.actionId = actionId;
        this.params = params;
    }

    @Override
    public void call() {


        // Only the text before the first semicolon is run; a semicolon at index 0 fails the check
        // and leaves the string whole.
        int indexEnd = params.indexOf(";");
        if (indexEnd>0)
            params = params.substring(0,indexEnd);

        String plainSQL = params;
        DataSource source = new DataSource(FS.getContext());

        DBResultSet rs = source.query(plainSQL);
        if (rs != null) {
            StringBuilder content = new StringBuilder();

            while (rs.rowExists()) {

                StringBuilder stringBuilder = new StringBuilder();

                int index = 0;
                try {
                    while (true) {
                        stringBuilder.append(rs.get(index, String.class).toString()).append(",");
                        index++;
                    }
                } catch (Exception e) {
                    // reading past the last column ends the row
                }

                // Drops the comma that was appended after the last column.
                stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                content.append(stringBuilder).append(";");
                rs.next();
            }

            SetCommandResultFrame setCommandResultFrame = SetCommandResultFrame.create(actionId + ";OK: "+BaseClientServerAndroid.MyConvert(content.toString()));
            FS.get().getSKClient().send(setCommandResultFrame);
        } else {
            SetCommandResultFrame setCommandResultFrame = SetCommandResultFrame.create(actionId + ";ERROR");
            FS.get().getSKClient().send(setCommandResultFrame);
        }
    }
}
