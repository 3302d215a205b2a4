/*
 * Base for message transports: subclasses connect, cancel and send Message2 objects, and report
 * received lines and disconnects through the two listener fields, which stay null until their
 * setters are called.
 */
package app.retry;

import app.sync.message.Message2;

public abstract class Connector {

    protected MessageListener messageListener = null;
    protected DisconnectListener disconnectListener = null;

    public abstract boolean connect();
    public abstract int getTimeout();
    public abstract String getName();

    public abstract void cancel(Message2 message);

    abstract protected boolean doSend(Message2 message);
    public boolean send(Message2 message) {
        // The message is marked as sending before doSend runs, so the flag is set even when doSend
        // returns false.
        message.setSendingState(true);
        return doSend(message);
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }
    public void setDisconnectListener(DisconnectListener disconnectListener) {
        this.disconnectListener = disconnectListener;
    }

    public interface MessageListener {
        void onMessage(String message);
    }

    public interface DisconnectListener {
        void onDisconnect();
    }

}
