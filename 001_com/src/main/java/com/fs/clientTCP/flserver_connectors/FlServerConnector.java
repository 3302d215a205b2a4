/*
 * Abstract transport for frames: send marks a frame SENDING and then hands it to the subclass's
 * sendFrame. The class also keeps listener fields for received text and disconnection, which stay
 * null until set. Connecting, disconnecting, disposal, stack removal and the reconnect sleep
 * interval are left to subclasses.
 */
package com.fs.clientTCP.flserver_connectors;

import com.fs.clientTCP.action_frames.Frame;

public abstract class FlServerConnector
{
    protected OnDataReceivedListener onDataReceivedListener = null;
    protected OnDisconnectedListener onDisconnectedListener = null;

    public abstract String getTag();

    protected abstract boolean sendFrame(Frame frame);

    public abstract boolean connect();

    public abstract void disconnect();

    public abstract void dispose();

    public abstract void removeFrameFromInternalStack(Frame frame);

    public abstract int getConnectingSleepInterval();

    public boolean send(Frame frame)
    {
        // The flag is set before the subclass sends, so the frame reads SENDING even if sendFrame
        // returns false.
        frame.setIsSending(true);
        return sendFrame(frame);
    }

    public void setOnDataReceivedListener(OnDataReceivedListener onDataReceivedListener)
    {
        this.onDataReceivedListener = onDataReceivedListener;
    }

    public void setOnDisconnectedListener(OnDisconnectedListener onDisconnectedListener)
    {
        this.onDisconnectedListener = onDisconnectedListener;
    }

    public interface OnDataReceivedListener
    {
        void onReceivedData(String data);
    }

    public interface OnDisconnectedListener
    {
        void onDisconnect();
    }
}
