package app.sync.parser;

import android.annotation.SuppressLint;
import android.util.Log;

import com.fs.db.Buffer;

import app.retry.Connector;
import app.retry.SocketConnector;

import app.sync.message.InitMessage;
import app.sync.message.Message2;
import app.sync.message.OperationMessage;
import app.sync.message.StatusMessage;
import app.sync.message.SynchMessage;

import app.frame.ServerData;
import app.frame.ServerFrame;

import app.di4.ComponentHolder;

import app.util.AppSettings;
import app.util.ReleaseBufferTask;

import protocol.response.CommandResponse;
import protocol.response.KeyResponse;
import protocol.response.ParsedResponse;

import com.fs.interfaces.OnInProgressListener;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the TCP client.
 */
public abstract class BaseClient {

    /**
     * Create connection info based on current settings
     *
     * @return ConnectionInfo new connection info
     */
    public static ConnectionInfo createInfo() {
        // Settings are read on every call, so later changes to host or port affect only newly
        // created infos.
        return new ConnectionInfo(AppSettings.getSkIp(), AppSettings.getSkPort());
    }

    /**
     * The flag must be set before the loop starts, because checkConnection runs only while it is
     * true. Clearing it ends the loop.
     */
    private void startCheckingConnection() {
        checkingConnection = true;
        checkConnection();
    }

    private void startSendingFrames() {
        sendingFrames = true;
        sendFrames();
    }

    /**
     * Callbacks run while holding the list lock, which a synchronized list needs for iteration. A
     * listener removing itself from inside a callback breaks the iteration.
     */
    protected void notifyConnectionFailed() {
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onAuthFailed();
            }
        }
    }

    /**
     * Register action to be sent to the server;
     * actions marked for saving are also stored in the buffer.
     *
     * @param action    action to register
     * @param checkHash whether to assign a new sequence number while the current one is already pending
     *
     * @return buffer id of the stored action, or -1 if it was not stored
     */
    public int registerAction(final Message2 action, boolean checkHash) {
        // With checkHash, new sequence numbers are drawn until one is not pending. Without it, a
        // pending frame with the same number is replaced by the put below.
        while (checkHash && pendingFrames.containsKey(action.getSequenceNumber())) {
            Log.d("KEY_EXIST", "new key: " + action.getSequenceNumber() + "actionName: " + action.getHeader());
            action.assignSequenceNumber();
        }

        if (pendingFrames.containsKey(action.getSequenceNumber())) {
            Log.d("KEY_EXIST", "existed key: " + action.getSequenceNumber() + "actionName: " + action.getHeader());
        }

        int seq = -1;
        // Only cancelled actions are saved to the buffer; sendTextRequest passes its save flag
        // through setCancelled. The buffer id doubles as the priority, and seq stays -1 for
        // anything not saved.
        if (action.isCancelled()) {
            seq = Buffer.save(action.getHeader(), action.getSequenceNumber(), action.getPayload());
            action.setPriority(seq);
        }
        // The frame becomes visible to the sending thread only here, after its priority is set.
        pendingFrames.put(action.getSequenceNumber(), action);

        return seq;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Removes an action from map of frames to be processed
     *
     * @param action action to be removed
     */
    protected void removeAction(Message2 action) {
        if (pendingFrames == null || action == null) return;
        synchronized (pendingFrames) {
            if (pendingFrames.containsKey(action.getSequenceNumber()))
                pendingFrames.remove(action.getSequenceNumber());
        }
    }

    /**
     * Registers the action and waits until it has been sent.
     *
     * @param action    action to dispatch
     * @param checkHash whether to assign a new sequence number while the current one is already pending
     *
     * @return response
     */
    public ParsedResponse sendAction(Message2 action, boolean checkHash) {
        int seq = registerAction(action, checkHash);
        // Blocks the calling thread, polling every 500 ms, until the state is SENT. Any other
        // final state keeps it waiting, and interrupts are swallowed.
        while (action.getState() != Message2.MessageState.SENT) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        removeAction(action);
        if (action.isCancelled() || action.isUrgent())
            Buffer.delete(seq);

        return action.getConnector();
    }

    /**
     * Creates a text action and waits until it has been sent.
     *
     * @param method    action name
     * @param data      action data
     * @param save      whether to save the action or not
     * @param urgent    whether the action is urgent
     * @param forceHash sequence number to use if greater than 0
     *
     * @return response
     */
    public ParsedResponse sendTextRequest(String method, String data, boolean save, boolean urgent, int forceHash) {
        Message2 action = new Message2('T', method, data, urgent);
        // A positive forceHash fixes the sequence number and turns off re-numbering, so the number
        // is kept even if already pending. With 0 or less, a colliding number is replaced by a
        // fresh one.
        if (forceHash > 0) {
            action.setSequenceNumber(forceHash);
        }
        action.setCancelled(save);
        return sendAction(action, forceHash <= 0);
    }

    /**
     * Set current dispatching action to the argument.
     *
     * @param action action set to sending state
     */
    protected void setCurrentAction(Message2 action) {
        // Only one frame is in sending state at a time, so the previous one is cleared first.
        // action must not be null.
        if (currentFrame != null) {
            currentFrame.setSendingState(false);
        }
        currentFrame = action;
        currentFrame.setSendingState(true);
    }

    /**
     * Sets the given state on the authorization frame and on the current frame,
     * then clears the current frame.
     *
     * @param state state set the current action
     */
    protected void finishCurrentAction(Message2.MessageState state) {
        // sendingFrame gets the state but stays set. Only currentFrame is cleared, and a null
        // currentFrame ends the call after that.
        if (sendingFrame != null) {
            sendingFrame.setState(state);
        }
        if (currentFrame == null) return;
        currentFrame.setState(state);
        currentFrame = null;
    }

    /**
     * Set the error handler for connection error
     *
     * @param errorHandler error handler instance
     */
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Mark if the client is connected
     *
     * @param connected connected or not
     */
    protected void setConnected(boolean connected) {
        // Any disconnect forces a new authorization. Connecting does not clear needsAuth;
        // checkConnection does that after a SENT authorization frame.
        if (!connected) {
            needsAuth = true;
        }
        this.connected = connected;
    }

    /**
     * Mark activity on client
     *
     * @param active active or not
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Checks whether the last authorization error allows checking the connection again
     *
     * @return false if the last error is a one-time error, true otherwise
     */
    boolean shouldCheckConnection() {
        // No stored status means checking is allowed. A one-time error status stops the
        // authorization loop until lastError changes.
        boolean result = this.lastError == null || !KeyResponse.KeyStatus.isOneTimeError(this.lastError);
        if (!result) {
            Log.d("BaseClientTCP", "shouldCheckConnection: " + result + ", mLastFirstSynchErrorCode: " + this.lastError);
        }
        return result;
    }

    /**
     * Start connection checking thread unless threads are skipped.
     */
    protected void startCheckingThread() {
        // With skipThreads nothing is started. If start throws InternalError the thread never
        // runs, so checkingConnection stays false.
        if (skipThreads) return;
        Thread checkingThread = new Thread(this::startCheckingConnection);
        checkingThread.setName("ClientTCP-CheckingConnectionThread");
        try {
            checkingThread.start();
        } catch (InternalError e) {
        }
    }

    protected void startSendingThread() {
        if (skipThreads) return;
        final Thread sendingThread = new Thread(this::startSendingFrames);
        sendingThread.setName("ClientTCP-SendingFramesThread");
        try {
            sendingThread.start();
        } catch (InternalError e) {
        }
    }

    /**
     * sharedResource is static and shared by every client instance.
     */
    public void releaseResource() {
        if (sharedResource != null) sharedResource.OnInProgress();
    }

    public interface ConnectionStateListener {
        /**
         * Will be invoked each time when connection state changes
         *
         * @param connected true when initialization completed, false when disconnected
         */
        void onStateChanged(boolean connected);
    }

    /**
     * Interface definition for a callback interface of {@link BaseClient}
     */
    public interface Listener {

        /**
         * Will be invoked when the authorization frame times out
         */
        void onAuthFailed();

        /**
         * Will be invoked when the synchronization frame has been answered
         *
         * @param response the response
         */
        void onResponse(KeyResponse response);

        /**
         * Will be invoked when the synchronization frame times out
         */
        void onTimeout();

        /**
         * Will be invoked when client disconnects
         */
        void onDisconnected();

        /**
         * Will be invoked with an error message when connecting or sending fails
         */
        void onError(String error);

        void onWarning(String warning);

        /**
         * onInitCompleted
         *
         * @param response response to the authorization frame
         */
        void onInitCompleted(CommandResponse response);
    }

    /**
     * Error handler that can be registered on the client
     */
    public interface ErrorHandler {
        void handle();
    }

    /**
     * Loop that checks whether the client is connected
     * and authorizes it when it is not.
     */
    abstract void checkConnection();

    /**
     * Method running concurrently with checkConnection() in thread,
     * it processes actions which are in the map of future actions
     * and waits util they are sent.
     */
    abstract void sendFrames();

    protected Connector connector = null;

    protected String primaryKey = "synchronization";
    protected String secondaryKey = "synchronization";
    protected boolean connected = false;
    protected boolean needsAuth = false;
    /**
     * Volatile because it is read on the checking thread while set from other threads.
     */
    protected volatile boolean active = false;

    /**
     * Frames waiting to be sent, keyed by sequence number
     */
    @SuppressLint("UseSparseArrays")
    protected final Map<Integer, Message2> pendingFrames = Collections.synchronizedMap(new HashMap<>());
    protected Message2 currentFrame = null;
    protected Message2 sendingFrame = null;

    // status of the last response to the authorization frame
    protected KeyResponse.KeyStatus lastError = null;
    /**
     * Read once when the client is constructed. Later changes in the app component have no effect
     * on this instance.
     */
    protected final boolean skipThreads = ComponentHolder.instance.getAppComponent().isTestMode();
    private boolean initialized = false;
    protected boolean checkingConnection = false;
    protected boolean sendingFrames = false;
    protected final List<Listener> listeners = Collections.synchronizedList(new ArrayList<Listener>());
    private final List<ConnectionStateListener> stateListeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so a handler set on one thread is seen by the network threads.
     */
    private volatile ErrorHandler errorHandler = null;
    public static OnInProgressListener sharedResource;

    /**
     * State listeners hear about the disconnect before the ordinary listeners.
     */
    protected void notifyDisconnected() {
        synchronized (stateListeners) {
            for (ConnectionStateListener listener : stateListeners)
                listener.onStateChanged(false);
        }

        synchronized (listeners) {
            for (Listener l : listeners)
                l.onDisconnected();
        }
    }

    protected void notifyResponse(KeyResponse response) {
        synchronized (listeners) {
            for (Listener l : listeners)
                l.onResponse(response);
        }
    }

    protected void notifyWarning(String msg) {
        synchronized (listeners) {
            for (Listener l : listeners)
                l.onWarning(msg);
        }
    }

    protected void notifyTimeout() {
        synchronized (listeners) {
            for (Listener l : listeners)
                l.onTimeout();
        }
    }

    protected void notifyInitCompleted(CommandResponse response) {
        android.util.Log.d("BaseClientTCP", "onInitCompleted");
        synchronized (stateListeners) {
            for (ConnectionStateListener listener : stateListeners)
                listener.onStateChanged(true);
        }

        synchronized (listeners) {
            for (Listener l : listeners) l.onInitCompleted(response);
        }

        // The buffer release task runs only after every listener has seen the completed
        // initialization.
        new ReleaseBufferTask().toMaybe().subscribe(result -> { }, e -> Log.e("BaseClientTCP", "Buffer release failed", e));
    }

    protected void notifyError(String error) {
        synchronized (listeners) {
            for (Listener l : listeners)
                l.onError(error);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * With skipThreads this returns before the initialization check, so it never throws then. Only
     * sendingFrame is marked ERROR; currentFrame is untouched.
     */
    public void disconnect() {
        if (skipThreads) return;
        if (!initialized) {
            throw new IllegalStateException("BaseClientTCP is not initialized");
        }

        if (sendingFrame != null) {
            sendingFrame.setState(Message2.MessageState.ERROR);
        }

        lastError = null;
        setConnected(false);
        if (hasListeners()) notifyDisconnected();
    }

    /**
     * Busy mode sends a synchronization message; otherwise an init message built from both keys
     * and the active flag.
     */
    protected Message2 createActiveAction() {
        sendingFrame = null;
        if (AppSettings.busy) {
            sendingFrame = SynchMessage.createSynchMessage();
        } else {
            sendingFrame = InitMessage.createInitMessage(primaryKey, secondaryKey, isActive());
        }
        return sendingFrame;
    }

    protected Connector getConnector() {
        return this.connector;
    }

    /**
     * Pick the next pending frame to be dispatched,
     * the first one in the frames' sort order.
     *
     * @return frame to be dispatched
     */
    protected synchronized Message2 pollNextFrame() {
        // Returns the first frame in Message2's natural order without removing it. The frame stays
        // pending until removeAction. An empty map or any exception gives null.
        try {
            if (pendingFrames.size() > 0) {
                // The size check is outside the lock. Copying happens under the map's lock so the
                // iteration cannot race with puts or removals.
                synchronized (pendingFrames) {
                    List<Message2> sorted = new ArrayList<>();
                    for (Map.Entry<Integer, Message2> entry : pendingFrames.entrySet()) {
                        sorted.add(pendingFrames.get(entry.getKey()));
                    }
                    Collections.sort(sorted);
                    return sorted.get(0);
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    protected boolean hasListeners() {
        return listeners.size() > 0;
    }

    public void setInitialized() {
        initialized = true;
    }

    protected void ensureConnector() {
        if (connector == null) {
            connector = new SocketConnector();
        }
    }

    /**
     * Returns true if the client is marked as connected, otherwise false.
     *
     * @return boolean
     */
    public boolean isConnected() {
        return this.connected;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Valid data is a frame sent by the server. It is acknowledged with an OperationMessage when
     * processed and a StatusMessage otherwise. Other data is a response matched by id: first the
     * authorization frame, then the pending frames. All exceptions, cast failures included, are
     * logged and not rethrown.
     */
    public void handleResponse(String data) {
        try {
            releaseResource();

            ServerData serverData = ServerData.parse(data);
            if (serverData != null) {
                if (serverData.getValid()) {
                    ServerFrame frame = (ServerFrame) serverData;
                    Connector connector = getConnector();
                    // runAfterSave runs only after the acknowledgement is sent. With no connector,
                    // nothing is sent and runAfterSave is skipped even if processing succeeded.
                    if (frame.processData() && connector != null) {
                        connector.send(new OperationMessage(frame.getFrameNumber()));
                        frame.runAfterSave();
                    } else if (connector != null)
                        connector.send(new StatusMessage(frame.getFrameNumber()));
                } else {
                    ParsedResponse response = (ParsedResponse) serverData;
                    if (sendingFrame != null && response.id == sendingFrame.getSequenceNumber()) {
                        sendingFrame.dispatch(response);

                        // remember the status of the authorization response
                        if (sendingFrame.getConnector() != null && sendingFrame.getConnector() instanceof KeyResponse) {
                            // Only a KeyResponse records a status. Any other response clears it,
                            // which lets shouldCheckConnection return true again.
                            lastError = ((KeyResponse) sendingFrame.getConnector()).getStatus();
                        } else {
                            lastError = null;
                        }
                    } else {
                        if (pendingFrames.containsKey(response.id)) {
                            pendingFrames.get(response.id).dispatchAndNotify(response);
                        } else {
                            LogFacade.info("BaseClientTCP", "Client get response for unknown frame: " + data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogFacade.warning("BaseClientTCP", e);
        }
    }
}
