/*
 * Holds the insert, update or delete action that frame parsing detects.
 */
package app.sync.parser;

import com.fs.activities.BaseActivity;

public class FrameContext {
    public BaseActivity.ChangeType action;
}
