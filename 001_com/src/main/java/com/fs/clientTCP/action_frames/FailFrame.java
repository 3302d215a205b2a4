/*
 * Builds an action-less 'S' reply "S;nr;F" that reuses the given frame number.
 */
package com.fs.clientTCP.action_frames;

public class FailFrame extends Frame
{

    public FailFrame(int nr)
    {
        super('S', null, "F", false);
        setFrameNr(nr);
    }
}
