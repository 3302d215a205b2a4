/*
 * Core of a TCP client that queues outgoing frames in a synchronized map keyed by frame number,
 * leaves their transmission to a subclass loop on a background thread, and matches incoming
 * answers back to their frames. Each caller of send blocks, polling every 500 ms, until its
 * frame's sending flag becomes SENT, then removes the frame and its buffered row. Authorization
 * uses a separate frame, whose type depends on Config.firstAnswerWait and whose answer is tracked
 * apart from the queue; its error code decides whether connection checks continue. Connection and
 * authorization events fan out to registered listeners under each list's lock. initialize must run
 * before forceAuthorization.
 */
package com.fs.clientTCP;

import android.util.Log;

import com.fs.clientTCP.action_frames.FailFrame;
import com.fs.clientTCP.action_frames.FirstSynchFrame;
import com.fs.clientTCP.action_frames.Frame;
import com.fs.clientTCP.action_frames.InitFrame;
import com.fs.clientTCP.action_frames.OkFrame;
import com.fs.clientTCP.flserver_connectors.FlServerConnector;
import com.fs.clientTCP.flserver_connectors.SocketConnector;
import com.fs.clientTCP.frame_answers.FirstSynchFrameAnswer;
import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.clientTCP.frame_answers.InitFrameAnswer;
import com.fs.clientTCP.server_frames.ServerData;
import com.fs.clientTCP.server_frames.ServerFrame;
import com.fs.db.Buffer;
import com.fs.helpers.Config;
import com.fs.helpers.ReleaseBufferTask;
import com.fs.injection.Injector;
import com.fs.interfaces.OnInProgressListener;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseClientTCP {

    private static final String TAG = "BaseClientTCP";
    /**
     * Static, so one listener is shared by every client instance; SendInProgressEvent calls it for
     * each received message.
     */
    public static OnInProgressListener onInProgressListener = null;

    protected FlServerConnector socketConnector = null;

    protected boolean isClientTCPConnected = false;
    /**
     * Set to true each time setIsConnected(false) runs.
     */
    protected boolean authorizationNeeded = false;
    protected volatile boolean isFirstSynch = false;
    /**
     * Frames waiting to be sent or answered, keyed by frame number. The wrapper covers single
     * calls only, so check-then-act steps and iteration lock the map explicitly.
     */
    protected final Map<Integer, Frame> frameMap = Collections.synchronizedMap(new HashMap<Integer, Frame>());
    /**
     * At most one frame carries the sending mark at a time; see setAsCurrentSending.
     */
    protected Frame currentSendingFrame = null;
    protected Frame authorizationFrame = null;
    /**
     * Error code of the latest first-synch answer; a one-time error makes shouldCheckConnection
     * return false.
     */
    protected FirstSynchFrameAnswer.ErrorCode mLastFirstSynchErrorCode = null;
    /**
     * In test mode, both background threads and forced authorization are skipped.
     */
    protected final boolean isTestMode = Injector.INSTANCE.get().isTestMode();

    private boolean isInitialized = false;
    protected boolean isCheckingConnection = false;
    protected boolean isSendingFramesInProgress = false;

    protected final List<AuthorizationListener> authorizationListeners = Collections.synchronizedList(new ArrayList<>());
    private final List<OfflineListener> offlineListeners = Collections.synchronizedList(new ArrayList<>());

    private volatile FirstSynchMonitor firstSynchMonitor = null;

    public void initialize() {
        this.isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Reads the address from Config on every call rather than caching it.
     */
    public static ConnectInfo GetIpAndPort() {
        return new ConnectInfo(Config.getIP(), Config.getPort());
    }

    /**
     * Creates the connector only if none exists, so repeated calls keep the existing one.
     */
    protected void initializeConnectors() {
        if (socketConnector == null)
            socketConnector = new SocketConnector();
    }

    protected FlServerConnector getCurrentConnector() {
        return socketConnector;
    }

    public boolean isConnected() {
        return isClientTCPConnected;
    }

    /**
     * Going offline forces re-authorization; going online leaves authorizationNeeded unchanged.
     */
    protected void setIsConnected(boolean value) {
        if (!value) {
            this.authorizationNeeded = true;
        }
        this.isClientTCPConnected = value;
    }

    /**
     * Marks the current authorization frame as failed, clears the last first-synch error so
     * shouldCheckConnection returns true again, and marks the link down. Disconnect events go out
     * only when at least one authorization listener is registered; offline listeners alone do not
     * trigger them.
     */
    public void forceAuthorization() {
        if (isTestMode) {
            return;
        }

        if (!isInitialized) {
            throw new IllegalStateException("BaseClientTCP is not initialized");
        }

        if (authorizationFrame != null) {
            authorizationFrame.setSendingFlag(Frame.SendingState.ERROR);
        }
        mLastFirstSynchErrorCode = null;
        setIsConnected(false);
        if (hasAuthorizationListeners()) {
            onDisconnectEvent();
        }
    }

    protected void startCheckingConnection() {
        if (isTestMode) {
            return;
        }

        // The flag is set inside the new thread, so it becomes true only when that thread runs,
        // not when this method returns.
        Thread th = new Thread(() -> {
            isCheckingConnection = true;
            checkingConnection();
        });
        th.setName("ClientTCP-CheckingConnectionThread");
        // If starting the thread throws InternalError, the error is ignored and no check loop
        // runs; the same holds for the sending thread below.
        try {
            th.start();
        } catch (InternalError ie) {
        }
    }

    abstract void checkingConnection();

    protected void startSendingFrames() {
        if (isTestMode) {
            return;
        }

        Thread th = new Thread(() -> {
            isSendingFramesInProgress = true;
            sendingFrames();
        });
        th.setName("ClientTCP-SendingFramesThread");
        try {
            th.start();
        } catch (InternalError ie) {
        }
    }

    abstract void sendingFrames();

    /**
     * Clears the mark on the previous frame first, so only one frame is marked as sending; frame
     * must not be null.
     */
    protected void setAsCurrentSending(Frame frame) {
        if (currentSendingFrame != null) {
            currentSendingFrame.setIsSending(false);
        }
        currentSendingFrame = frame;
        currentSendingFrame.setIsSending(true);
    }

    /**
     * Any authorization frame receives the same flag. The current frame is then released, so a
     * later call without a current frame affects only the authorization frame.
     */
    protected void setCurrentSendingFrameFlag(Frame.SendingState flag) {
        if (authorizationFrame != null) {
            authorizationFrame.setSendingFlag(flag);
        }

        if (currentSendingFrame == null) {
            return;
        }
        currentSendingFrame.setSendingFlag(flag);
        currentSendingFrame = null;
    }

    public void setIsFirstSynch(boolean value) {
        this.isFirstSynch = value;
    }

    public boolean isFirstSynch() {
        return isFirstSynch;
    }

    /**
     * Null frames are ignored; the check and the removal run under the map lock so they act as one
     * step.
     */
    protected void removeFrameFromStack(Frame frame) {
        if (frameMap != null && frame != null) {
            synchronized (frameMap) {
                if (frameMap.containsKey(frame.getFrameNr())) {
                    frameMap.remove(frame.getFrameNr());
                }
            }
        }
    }

    /**
     * Builds a fresh frame on every call and stores it, so answers are matched only against the
     * newest authorization frame. With firstAnswerWait, a first-synch frame is built; otherwise,
     * an init frame with the login, password and first-synch flag.
     */
    protected Frame getAuthorizationFrame() {
        authorizationFrame = null;
        if (Config.firstAnswerWait) {
            authorizationFrame = FirstSynchFrame.create();
        } else {
            authorizationFrame = InitFrame.create(login, password, isFirstSynch());
        }

        return authorizationFrame;
    }

    /**
     * Returns the frame that sorts first under Frame's natural order, or null when the map is
     * empty or any step throws. Frames are copied into a list under the map lock, so sorting never
     * touches the map.
     */
    protected synchronized Frame getFirstFromStack() {
        try {
            if (frameMap.size() > 0) {
                synchronized (frameMap) {
                    List<Frame> frames = new ArrayList<>();
                    for (Map.Entry<Integer, Frame> entry : frameMap.entrySet()
                            ) {
                        frames.add(frameMap.get(entry.getKey()));
                    }
                    Collections.sort(frames);
                    Frame returnFrame = frames.get(0);
                    return returnFrame;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Credentials that getAuthorizationFrame passes to InitFrame.create.
     */
    protected String login = "synchronization";
    protected String password = "synchronization";

    public FrameAnswer send(String actionName, String params, boolean saveToBuffer) {
        // A frame number of -1 means none is fixed; the frame keeps its own number and is
        // renumbered on a key clash.
        return send(actionName, params, saveToBuffer, false, -1);
    }

    public FrameAnswer send(String actionName, String params, boolean saveToBuffer, int frame_nr) {
        return send(actionName, params, saveToBuffer, false, frame_nr);
    }

    /**
     * Joins the parameters with ';', and a null or empty list becomes an empty string; for
     * example, [a, b, c] gives a;b;c.
     */
    public FrameAnswer send(String actionName, List<String> paramsList, boolean saveToBuffer) {
        String params = null;
        if (paramsList != null && paramsList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String param : paramsList) {
                if (builder.length() > 0) {
                    builder.append(";");
                }
                builder.append(param);
            }
            params = builder.toString();
        }
        if (params == null) {
            params = "";
        }

        return send(actionName, params, saveToBuffer);
    }

    public FrameAnswer send(String actionName, String params, boolean saveToBuffer, boolean isFrameBuffer, int frameNr) {
        // A number above zero is fixed on the frame and turns renumbering off, so an existing
        // entry with that number is replaced in the map.
        Frame frame = new Frame('T', actionName, params, isFrameBuffer);
        if (frameNr > 0) {
            frame.setFrameNr(frameNr);
        }
        frame.setSaveToBuffer(saveToBuffer);

        return send(frame, frameNr <= 0);
    }

    public FrameAnswer send(Frame frame) {
        return send(frame, true);
    }

    /**
     * Blocks the calling thread until another thread marks the frame SENT, checking every 500 ms
     * and ignoring interrupts. The frame is then unlisted, its buffer row deleted if it was
     * buffered, and its answer returned.
     */
    public FrameAnswer send(Frame frame, boolean allowReloadFrameNrIfExistsOnStack) {
        int rowId = putOnStack(frame, allowReloadFrameNrIfExistsOnStack);
        while (frame.getSendingFlag() != Frame.SendingState.SENT) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // ignore
            }
        }

        removeFrameFromStack(frame);
        if (frame.getSaveToBuffer() || frame.getIsFrameBuffer())
        {
            Buffer.delete(rowId);
        }

        return frame.getAnswer();
    }

    public int putOnStack(Frame frame, boolean allowReloadFrameNrIfExistsOnStack) {
        synchronized (frameMap) {
        // While renumbering is allowed, new numbers are drawn until the key is free; otherwise a
        // clash is only logged and the put below replaces the older frame.
        for( ;allowReloadFrameNrIfExistsOnStack && frameMap.containsKey(frame.getFrameNr());) {
            Log.d("KEY_EXIST", "new key: " + frame.getFrameNr() + "actionName: " + frame.getAction());
            frame.reloadUniqueFrameNr();
        }
        if (frameMap.containsKey(frame.getFrameNr()))
            Log.d("KEY_EXIST", "existed key: " + frame.getFrameNr() + "actionName: " + frame.getAction());
        int rowId = -1;
        // The buffer row is written before the frame is listed; rowId stays -1 when the frame is
        // not saved to the buffer.
        if (frame.getSaveToBuffer()) {
            rowId = Buffer.save(frame.getAction(), frame.getFrameNr(), frame.getArguments());
            frame.setRowId(rowId);
        }
        frameMap.put(frame.getFrameNr(), frame);
        return rowId;
        }
    }

    public int saveToBuffer(Frame frame) {
        return Buffer.save(frame.getAction(), frame.getFrameNr(), frame.getArguments());
    }

    /**
     * Each message first fires the progress event. A server-initiated frame gets OK only when
     * saving it succeeded, and its follow-up action runs after OK is sent; otherwise it gets FAIL,
     * and with no connector nothing is sent. Answers go to the authorization frame when the key
     * matches, else to the queued frame with that key, else they are logged. Any exception is
     * logged and swallowed.
     */
    public void manageReceivedData(String msg) {
        try {
            SendInProgressEvent();
            ServerData data = ServerData.parse(msg);
            if (data != null) {
                if (data.isInitiatedFromServer()) {
                    ServerFrame serverFrame = (ServerFrame) data;

                    FlServerConnector connector = getCurrentConnector();
                    if (serverFrame.saveFramesToDataBase() && connector != null) {
                        connector.send(new OkFrame(serverFrame.getFrameNr()));
                        serverFrame.executeActionAfterSave();
                    } else if (connector != null) {
                        connector.send(new FailFrame(serverFrame.getFrameNr()));
                    }
                } else {
                    FrameAnswer frameAnswer = (FrameAnswer) data;
                    // The authorization frame is checked first. Its answer also updates
                    // mLastFirstSynchErrorCode, which is cleared when the answer is not a
                    // first-synch answer.
                    if (authorizationFrame != null && frameAnswer.key == authorizationFrame.getFrameNr()) {
                        authorizationFrame.setAnswer(frameAnswer);
                        if (authorizationFrame.getAnswer() != null && authorizationFrame.getAnswer() instanceof FirstSynchFrameAnswer) {
                            mLastFirstSynchErrorCode = ((FirstSynchFrameAnswer) authorizationFrame.getAnswer()).getErrorCode();
                        } else {
                            mLastFirstSynchErrorCode = null;
                        }
                    } else if (frameMap.containsKey(frameAnswer.key)) {
                        Frame frame = frameMap.get(frameAnswer.key);
                        // Unlike the authorization answer, this path also runs the frame's
                        // callback.
                        frame.setAnswerAndExecuteCallback(frameAnswer);
                    } else {
                        LogFacade.i(TAG, "Client get response for unknown frame: " + msg);
                    }
                }
            }
        } catch (Exception ex) {
            LogFacade.w(TAG, ex);
        }
    }

    /**
     * Clears both loop flags and the last error, then drops the connector; socketConnector must be
     * non-null here, and initializeConnectors creates a new one.
     */
    public void dispose() {
        isCheckingConnection = false;
        isSendingFramesInProgress = false;
        mLastFirstSynchErrorCode = null;
        socketConnector.dispose();
        socketConnector = null;
    }

    /**
     * Returns false only when the last first-synch answer carried a code that
     * ErrorCode.isOneTimeError flags; no answer yet, or any other code, keeps checks going.
     */
    boolean shouldCheckConnection() {
        boolean shouldCheck = true;
        if (mLastFirstSynchErrorCode != null && FirstSynchFrameAnswer.ErrorCode.isOneTimeError(mLastFirstSynchErrorCode)) {
            shouldCheck = false;
        }
        if (!shouldCheck) {
            Log.d(TAG, "shouldCheckConnection: false, mLastFirstSynchErrorCode: "
                    + mLastFirstSynchErrorCode);
        }
        return shouldCheck;
    }

    public void addAuthorizationListener(AuthorizationListener listener) {
        authorizationListeners.add(listener);
    }

    public void removeAuthorizationListener(AuthorizationListener listener) {
        authorizationListeners.remove(listener);
    }

    protected boolean hasAuthorizationListeners() {
        return authorizationListeners.size() > 0;
    }

    /**
     * Each notify method iterates while holding the list's lock, as iteration over
     * Collections.synchronizedList requires, and the callbacks run on the calling thread.
     */
    protected void onFirstSynchCompleted(final FirstSynchFrameAnswer fsAnswer) {
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onFirstSynchCompleted(fsAnswer);
            }
        }
    }

    /**
     * Offline listeners hear about the change before authorization listeners do.
     */
    protected void onDisconnectEvent() {
        synchronized (offlineListeners) {
            for (OfflineListener listener : offlineListeners) {
                listener.connectionChanged(false);
            }
        }
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onDisconnectEvent();
            }
        }
    }

    protected void onInitCompleted(final InitFrameAnswer initAnswer) {
        Log.d(TAG, "onInitCompleted");
        synchronized (offlineListeners) {
            for (OfflineListener listener : offlineListeners) {
                listener.connectionChanged(true);
            }
        }
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onInitCompleted(initAnswer);
            }
        }
        // Starts ReleaseBufferTask and discards its result with a throwaway TestObserver.
        new ReleaseBufferTask().asMaybe().subscribe(TestObserver.create());
    }

    protected void onFirstSynchTimeout() {
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onFirstSynchTimeout();
            }
        }
    }

    protected void onInitTimeout() {
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onInitTimeout();
            }
        }
    }

    protected void onFirstSynchError(String msg) {
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onFirstSynchError(msg);
            }
        }
    }

    protected void onInitError(String msg) {
        synchronized (authorizationListeners) {
            for (AuthorizationListener l : authorizationListeners) {
                l.onInitError(msg);
            }
        }
    }

    public interface AuthorizationListener {

        void onDisconnectEvent();

        void onFirstSynchCompleted(FirstSynchFrameAnswer fsAnswer);

        void onInitCompleted(InitFrameAnswer initFrame);

        void onFirstSynchTimeout();

        void onInitTimeout();

        void onFirstSynchError(String msg);

        void onInitError(String msg);
    }

    public interface FirstSynchMonitor {

        void onFrameManaged();
    }

    public interface OfflineListener {
        void connectionChanged(final boolean isConnected);
    }

    public FirstSynchMonitor getFirstSynchMonitor() {
        return firstSynchMonitor;
    }

    public void setFirstSynchMonitor(FirstSynchMonitor monitor) {
        this.firstSynchMonitor = monitor;
    }

    public void SendInProgressEvent() {
        if (onInProgressListener != null) {
            onInProgressListener.OnInProgress();
        }
    }


}
