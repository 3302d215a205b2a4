/*
 * A server frame with no manager whose after-save step and data processing both report success
 * without doing anything.
 */
package app.frame;

public class PassthroughFrame extends ServerFrame {
    public PassthroughFrame(int frameNr) {
        super(frameNr, null);
    }

    @Override
    public boolean runAfterSave() {
        return true;
    }

    @Override
    public boolean processData() {
        return true;
    }
}
