/*
 * Keeps a TCP connection authorized and sends the queued frames over it, using two loops that
 * setInitialized starts on their own threads. checkConnection connects and sends an authorization
 * or synchronization frame while the client is disconnected or needs authorization, and spaces its
 * attempts with a Backoff built from stored settings. sendFrames works only while connected: it
 * sends the first pending frame in sort order and waits for its outcome. Replies arrive through
 * the connector's message listener and go to handleResponse on a new thread, which updates the
 * frame held in sendingFrame or pendingFrames that both loops poll. A connector disconnect, or a
 * frame timeout on a SocketConnector, marks the client disconnected, so the checking loop
 * authorizes again.
 */
package app.sync.parser;

import com.fs.FS;
import com.fs.activities.R;
import com.fs.fragments.FirstLaunchFragment;

import app.retry.Backoff;
import app.retry.Connector;
import app.retry.SocketConnector;

import app.sync.message.Message2;
import app.sync.message.SynchMessage;

import app.util.AppSettings;
import app.util.TimeUtil;

import protocol.response.CommandResponse;
import protocol.response.KeyResponse;
import protocol.response.ParsedResponse;

import eu.zalvelin.fs.commons.logger.LogFacade;

/**
 * TCP client that authorizes and sends the pending frames through a connector.
 */
public class ConnectingClient extends BaseClient {

    /**
     * Upper and starting values handed to Backoff; the defaults stay unless loadConfig finds
     * parseable stored values.
     */
    private int maxConnectionDelay = 60;
    private int startConnectionDelay = 5;
    /**
     * Spaces authorization attempts when not busy; it is reset after a completed authorization
     * with listeners present or after a failed connect while busy, and gets scheduleNext after
     * other failures.
     */
    private Backoff backoff;

    private void processReceived(final String data) {
        handleResponse(data);
    }

    /**
     * Runs each received message on its own new thread, so the listener call returns without
     * waiting for handleResponse; the thread name carries at most the first 10 characters, e.g.
     * "ABCDEFGHIJKL" gives "ClientTCP-ManagingReceivedData-ABCDEFGHIJ...", while a 4-character
     * message appears whole.
     */
    private void startReceiving(final String data) {
        final Thread packetProcessorThread = new Thread(() -> processReceived(data));
        packetProcessorThread.setName("ClientTCP-ManagingReceivedData-" +
                data.substring(0, data.length() <= 10 ? data.length() : 10) + "...");
        try {
            packetProcessorThread.start();
        } catch (InternalError e) {
        }
    }

    /**
     * Attached to the connector in ensureConnector: incoming messages go to startReceiving, and a
     * connector disconnect goes to onConnectionFailed.
     */
    private Connector.MessageListener dataListener = this::startReceiving;
    private Connector.DisconnectListener readyListener = this::onConnectionFailed;

    /**
     * Marks the queued frame in flight and any authorization frame as ERROR, then clears connected
     * and sets needsAuth through setConnected, so the checking loop authorizes again and the
     * sending loop pauses.
     */
    private void onConnectionFailed() {
        finishCurrentAction(Message2.MessageState.ERROR);
        setConnected(false);
        if (hasListeners()) notifyDisconnected();
    }

    /**
     * loadConfig has to run before Backoff is built, or the stored delays would not reach it.
     */
    public ConnectingClient() {
        loadConfig();
        this.backoff = new Backoff(maxConnectionDelay, startConnectionDelay);
    }

    @Override
    protected void sendFrames() {
        // Runs until sendingFrames is cleared; while disconnected it only sleeps 100 ms per turn
        // and leaves authorization to checkConnection.
        while (sendingFrames) {
            if (isConnected()) {
                Connector connector = getConnector();
                if (connector != null) {
                    // Takes the first pending frame in sort order without removing it; a frame
                    // leaves pendingFrames only when it ends in SENT, so a frame that failed or
                    // timed out is picked again on a later turn.
                    Message2 future = pollNextFrame();
                    if (future != null) {
                        setCurrentAction(future);
                        // Timeout budget of the frame, spent below in 100 ms steps, e.g. 250 goes
                        // 250, 150, 50 and stops at -50 after about 300 ms.
                        int remaining = future.getTimeout();
                        // A refused send ends the frame as CONNECTOR_ERROR at once, with no
                        // waiting.
                        if (!connector.send(future)) {
                            finishCurrentAction(Message2.MessageState.CONNECTOR_ERROR);
                        } else {
                            // Check if it timeouts
                            while (future.isSending() && remaining > 0) {
                                remaining -= 100;
                                TimeUtil.sleepQuietly(100);
                            }

                            // Still sending with no budget left counts as a timeout: the frame is
                            // marked TIMEOUT and cancelled on the connector, and with a
                            // SocketConnector the client is also treated as disconnected.
                            if (future.isSending() && remaining <= 0) {
                                finishCurrentAction(Message2.MessageState.TIMEOUT);
                                connector.cancel(future);
                                if (connector instanceof SocketConnector)
                                    onConnectionFailed();
                            } else {
                                // Otherwise the reply has already changed the frame's state;
                                // finishCurrentAction applies that state again, also to any
                                // authorization frame in flight, and clears currentFrame.
                                finishCurrentAction(future.getState());
                                if (future.getState() == Message2.MessageState.SENT) {
                                    removeAction(future);
                                }
                            }
                        }
                    } else {
                        // nothing to send, wait before polling again
                        TimeUtil.sleepQuietly(200);
                        // Skips the trailing 100 ms sleep, so an empty queue is polled every 200
                        // ms.
                        continue;
                    }
                }

                // Pause between frames, also taken when no connector exists.
                TimeUtil.sleepQuietly(100);
            } else {
                TimeUtil.sleepQuietly(100);
            }
        }
    }

    /**
     * Overrides the two Backoff values from the data store; a missing key or a non-numeric value
     * such as "abc" keeps the default, while "30" sets 30. It only affects a Backoff created
     * afterwards.
     */
    void loadConfig() {
        String value = FS.getInstance().getDataStore().getString("max_connection_delay");
        if (value != null) {
            try {
                maxConnectionDelay = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }

        value = FS.getInstance().getDataStore().getString("start_connection_delay");

        if (value != null) {
            try {
                startConnectionDelay = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void checkConnection() {
        // Runs until checkingConnection is cleared; once connected and authorized it only checks
        // again every 5 s.
        while (checkingConnection) {
            // authorize while not connected or while a new authorization is needed
            while (checkingConnection && (!isConnected() || needsAuth) && shouldCheckConnection()) {
                // While busy, every turn makes an attempt; otherwise only when
                // backoff.isDueAndAdvance() returns true, and a turn that is not due goes straight
                // back to the loop condition with no sleep.
                if (AppSettings.busy || backoff.isDueAndAdvance()) {
                    Connector connector = getConnector();
                    if (connector != null) {
                        // When not connected, send authorization packet
                        createActiveAction();
                        if (sendingFrame != null) {
                            // A failed connect clears FirstLaunchFragment.authKey while busy,
                            // reports connectionError to listeners (an error for an init frame, a
                            // warning for a synchronization frame), drops the frame and waits one
                            // connector timeout.
                            if (!connector.connect()) {
                                LogFacade.debug(connector.getName(), "Cannot connect to connector...");
                                if (AppSettings.busy) {
                                    if (FirstLaunchFragment.authKey != null) {
                                        FirstLaunchFragment.authKey = null;
                                    }
                                }

                                if (hasListeners()) {
                                    String error = FS.getInstance().getString(R.string.connectionError);
                                    if (sendingFrame != null && !(sendingFrame instanceof SynchMessage)) {
                                        notifyError(error);
                                    } else {
                                        notifyWarning(error);
                                    }
                                }

                                sendingFrame = null;

                                // While busy the backoff is reset, otherwise scheduleNext is
                                // called on it; the loop then continues without the 5 s pause.
                                if (AppSettings.busy) {
                                    backoff.reset();
                                } else {
                                    backoff.scheduleNext();
                                }
                                TimeUtil.sleepQuietly(connector.getTimeout());
                                continue;
                            } else {
                                // Connected but the frame could not be sent: reported the same way
                                // as a failed connect, except that the backoff gets scheduleNext
                                // even while busy and the loop reaches the 5 s pause.
                                if (!connector.send(sendingFrame)) {
                                    LogFacade.info(connector.getName(), "Cannot send authorization frame to server!");
                                    if (AppSettings.busy) {
                                        if (FirstLaunchFragment.authKey != null) {
                                            FirstLaunchFragment.authKey = null;
                                        }
                                    }

                                    if (sendingFrame != null && hasListeners()) {
                                        String error = FS.getInstance().getString(R.string.connectionError);
                                        if (sendingFrame instanceof SynchMessage) {
                                            notifyWarning(error);
                                        } else {
                                            notifyError(error);
                                        }
                                    }
                                    sendingFrame = null;
                                    backoff.scheduleNext();
                                } else {
                                    // Check if it timeouts
                                    int remaining = sendingFrame.getTimeout();
                                    // Polls in 100 ms steps until the frame stops sending or the
                                    // budget runs out, e.g. a budget of 1000 allows ten sleeps.
                                    while (sendingFrame.isSending() && remaining > 0) {
                                        remaining -= 100;
                                        TimeUtil.sleepQuietly(100);
                                    }

                                    // On a timeout the frame is cancelled and authKey is cleared
                                    // while busy. Listeners get onTimeout for a synchronization
                                    // frame or onAuthFailed for an init frame, and connected is
                                    // left unchanged.
                                    if (sendingFrame.isSending() && remaining <= 0) {
                                        LogFacade.warning(connector.getName(),
                                                "Cannot send authorization frame to server! " +
                                                        "Timeout (" + sendingFrame.getTimeout() + "ms) reached!"
                                        );
                                        connector.cancel(sendingFrame);
                                        if (AppSettings.busy) {
                                            if (FirstLaunchFragment.authKey != null) {
                                                FirstLaunchFragment.authKey = null;
                                            }
                                        }

                                        if (hasListeners()) {
                                            if (sendingFrame instanceof SynchMessage) {
                                                notifyTimeout();
                                            } else {
                                                notifyConnectionFailed();
                                            }
                                        }
                                    } else {
                                        // Only SENT counts as answered; needsAuth is cleared even
                                        // if the response later turns out not ok.
                                        if (sendingFrame.getState() == Message2.MessageState.SENT) {
                                            needsAuth = false;
                                            // An answer for the "synchronization" login is not
                                            // completed while a logged-in user with an id other
                                            // than 5 exists: 5 is stored under logged_in_user_id
                                            // and connected is not set, so while still
                                            // disconnected a later turn tries again.
                                            if (((String) sendingFrame.getParams().get(0)).equals("synchronization")
                                                    && AppSettings.getLoggedInUser() != null
                                                    && AppSettings.getLoggedInUser().id != 5) {
                                                LogFacade.info(connector.getName(), "Received INIT response for " +
                                                                "synchronization USER but current user is " +
                                                                AppSettings.getLoggedInUser().imie + " " +
                                                                AppSettings.getLoggedInUser().nazwisko + " "
                                                                + "so authorization will not be completed!"
                                                );
                                                AppSettings.putInt("logged_in_user_id", 5);
                                            } else {
                                                // Removed from pendingFrames in case it was queued
                                                // there; connected is set only when a response
                                                // exists and reports ok.
                                                removeAction(sendingFrame);
                                                if (sendingFrame.getConnector() != null && sendingFrame.getConnector().ok) {
                                                    LogFacade.debug(connector.getName(), "Authorization success!");
                                                    setConnected(true);
                                                }

                                                // With listeners present, the backoff restarts and
                                                // they get the reply: a KeyResponse for a
                                                // synchronization frame or a CommandResponse for an
                                                // init frame, or null if there is none.
                                                // notifyInitCompleted also tells the state listeners
                                                // and starts a buffer release.
                                                if (hasListeners()) {
                                                    backoff.reset();
                                                    ParsedResponse resp = sendingFrame.getConnector();
                                                    if (sendingFrame instanceof SynchMessage) {
                                                        notifyResponse(resp != null ? (KeyResponse) resp : null);
                                                    } else {
                                                        notifyInitCompleted(resp != null ?
                                                                (CommandResponse) resp : null);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Ended in another state, such as ERROR: it is dropped
                                            // from pendingFrames and the attempt is repeated after
                                            // the 5 s pause.
                                            removeAction(sendingFrame);
                                        }
                                    }
                                    // Cleared after every attempt whose send succeeded, so
                                    // handleResponse stops matching replies against it.
                                    sendingFrame = null;
                                }
                            }
                        } else {
                            // No frame was created: wait one connector timeout and try again.
                            TimeUtil.sleepQuietly(connector.getTimeout());
                            continue;
                        }
                    }
                } else {
                    // not due yet, check again
                    continue;
                }
                // Pause after each attempt that reached a connected connector.
                TimeUtil.sleepQuietly(5000);
            }
            TimeUtil.sleepQuietly(5000);
        }
    }

    /**
     * Marks the client as initialized, prepares the connector
     * and starts the checking and sending threads.
     */
    @Override
    public void setInitialized() {
        // The connector is created and given its listeners before the loops start, so their first
        // turns already find it.
        super.setInitialized();
        ensureConnector();
        startCheckingThread();
        startSendingThread();
    }

    /**
     * Starts the client once; later calls leave the running threads alone.
     */
    public void connect() {
        if (!isInitialized()) setInitialized();
    }

    /**
     * Drops the current authorization, so the checking thread authorizes again with the current
     * session.
     */
    public void refresh() {
        // disconnect throws IllegalStateException before initialization outside test mode; it sets
        // needsAuth and notifies listeners, while both loops keep running.
        disconnect();
    }

    public boolean isRunning() {
        // Reflects only the connected flag, not whether the threads run.
        return isConnected();
    }

    public void stop() {
        // Same call as refresh: the checking and sending loops are not stopped, so authorization
        // resumes on the next check.
        disconnect();
    }

    /**
     * Replaces the listeners with the given one.
     */
    public void setListener(Listener listener) {
        // Every earlier listener is dropped, including ones added with addListener.
        listeners.clear();
        addListener(listener);
    }

    public boolean isLoginPending() {
        // True from any disconnect until an authorization frame ends in SENT; it starts out false
        // before the first connection.
        return needsAuth;
    }

    @Override
    public void ensureConnector() {
        // In test mode no connector is created and no listeners are attached, so getConnector
        // stays null.
        if (skipThreads) return;
        super.ensureConnector();
        // Listeners are attached on every call, also to a connector that already existed.
        connector.setMessageListener(dataListener);
        connector.setDisconnectListener(readyListener);
    }
}
