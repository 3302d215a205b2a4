/*
 * Builds an action-less 'S' reply "S;nr;O" that reuses the given frame number.
 */
package com.fs.clientTCP.action_frames;

public class OkFrame extends Frame
{
    public OkFrame(int nr)
    {
        super('S', null, "O", false);
        setFrameNr(nr);
    }
}
