/*
 * Models one frame exchanged with the server: a direction character, a sequence number, an
 * optional action name and a ';'-joined argument string, rendered by getFrameString. Each
 * constructor except the one taking an explicit number takes the next value from the shared
 * globalNr counter and writes it to Config under "frameNr". OkFrame and FailFrame overwrite that
 * number afterwards, but the counter has still advanced. Sending code moves the frame through
 * SendingState, and setAnswer stores the reply via the overridable setCorrectAnswer and marks the
 * frame SENT.
 */
package com.fs.clientTCP.action_frames;

import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.helpers.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Frame implements Comparable<Frame>
{

    //region Member
    //licznik nr ramek - kazda nowa ramka dostaje kolejny nr
    static final AtomicInteger globalNr = new AtomicInteger();
    String action = null;
    /**
     * Set only by the List constructor; when it is null, getParams splits arguments on ';'
     * instead.
     */
    protected List<String> paramList = null;

    boolean isFrameBuffer;

    //parametry dla ramki (message)
    String arguments;

    //nr ramki
    int nr;

    /**
     * Written first in the frame string; the frames shown use 'T' for requests and 'S' for OK/fail
     * replies.
     */
    char course;

    //czy ramka ma byc zapisana w buforze
    protected boolean saveToBuffer = false;

    //unique DB id
    int rowId;

    //user id
    int userId;
    //endregion

    protected boolean isSending = false;
    //Stan wysylania ramki
    protected SendingState sendingFlag = SendingState.NEW;
    /**
     * Thirty seconds, returned by getCriticalTimeout unless a subclass overrides it.
     */
    protected int defaultCriticalTimeout = (10 * 3) * 1000;

    /**
     * Starts as an empty answer, so getAnswer returns an object before any reply is set.
     */
    FrameAnswer frameAnswer = new FrameAnswer();

    protected OnFrameAnswerReceivedListener onFrameReceivedListener = null;

    public Frame(char course, String action, String arguments, boolean isFrameBuffer)
    {
        nr = getFrameGlobalNr();
        this.course = course;
        this.action = action;
        this.arguments = arguments;
        this.isFrameBuffer = isFrameBuffer;
    }

    public Frame(char course, String action, String arguments, boolean isFrameBuffer, int rowId)
    {
        nr = getFrameGlobalNr();
        this.course = course;
        this.action = action;
        this.arguments = arguments;
        this.isFrameBuffer = isFrameBuffer;
        this.rowId = rowId;
    }

    public Frame(char course, String action, String arguments, boolean isFrameBuffer, int rowId, int userId)
    {
        nr = getFrameGlobalNr();
        this.course = course;
        this.action = action;
        this.arguments = arguments;
        this.isFrameBuffer = isFrameBuffer;
        this.rowId = rowId;
        this.userId = userId;
    }

    /**
     * Joins the list with ';' and drops the trailing separator, e.g. [a, b, c] becomes "a;b;c"; a
     * null or empty list gives "".
     */
    public Frame(char course, String action, List<String> arguments, boolean isFrameBuffer)
    {
        String params = null;

        paramList = arguments;

        if (arguments != null && arguments.size() > 0)
        {
            StringBuilder builder = new StringBuilder();

            for (String param : arguments)
            {
                builder.append(param).append(";");
            }

            params = builder.replace(builder.length() - 1, builder.length(), "").toString();
        }

        if (params == null)
        {
            params = "";
        }

        nr = getFrameGlobalNr();
        this.course = course;
        this.action = action;
        this.arguments = params;
        this.isFrameBuffer = isFrameBuffer;
    }

    public Frame(int frame_nr, char course, String action, String arguments, boolean isFrameBuffer)
    {
        nr = frame_nr; //nie pobiera juz nowego nr, bo w tym konstruktorze nr jest podawany w parametrze
        this.course = course;
        this.action = action;
        this.arguments = arguments;
        this.isFrameBuffer = isFrameBuffer;
    }

    public static Frame getSimpleFrameToSend(String actionName, String params)
    {
        Frame frame = new Frame('T', actionName, params, false);
        frame.setSaveToBuffer(true);
        return frame;
    }

    /**
     * Method which set answer for this frame
     *
     * @param success answer success status
     * @param answer  list of additional params in answer
     */
    public synchronized void setAnswer(Boolean success,
                                       ArrayList<String> answer)
    {
        // Mutates the current answer object in place, unlike setAnswer(FrameAnswer), which
        // replaces it and changes the sending state.
        frameAnswer.success = success;
        frameAnswer.answer = answer;
    }

    /**
     * Subclasses override this to wrap the reply in their own answer type; the base version stores
     * it as is.
     */
    public void setCorrectAnswer(FrameAnswer frameAnswer)
    {
        this.frameAnswer = frameAnswer;
    }

    /**
     * Marking the frame SENT also clears isSending through setSendingFlag.
     */
    public void setAnswer(FrameAnswer frameAnswer)
    {
        setCorrectAnswer(frameAnswer);
        setSendingFlag(SendingState.SENT);
    }

    public void setAnswerAndExecuteCallback(FrameAnswer frameAnswer)
    {
        setAnswer(frameAnswer);
        executeCallback();
    }

    protected void executeCallback()
    {
        if (onFrameReceivedListener != null)
            onFrameReceivedListener.onFrameAnswerReceived(frameAnswer);
    }

    public FrameAnswer getAnswer()
    {
        return frameAnswer;
    }

    public boolean isSuccess()
    {
        return frameAnswer.success;
    }

    /**
     * Increments before reading, so after setGlobalFrameNr(0) the next frame gets 1; each call
     * also writes the new value to Config.
     */
    private static int getFrameGlobalNr()
    {
        int frameNr = globalNr.incrementAndGet();
        Config.setValue("frameNr", String.valueOf(frameNr));
        return frameNr;
    }

    public String getAction()
    {
        return action;
    }

    public String getArguments()
    {
        return arguments;
    }

    public List<String> getParams()
    {
        if(paramList != null)
            return paramList;

        // Fallback for frames built from a string: "a;b" gives [a, b], as a fixed-size list.
        String[] arr = arguments.split(";");
        return arr != null ? Arrays.asList(arr) : new ArrayList<String>();
    }

    public boolean getSaveToBuffer()
    {
        return saveToBuffer;
    }

    public void setSaveToBuffer(boolean saveToBuffer)
    {
        this.saveToBuffer = saveToBuffer;
    }

    public boolean getIsFrameBuffer()
    {
        return isFrameBuffer;
    }

    public int getFrameNr()
    {
        return nr;
    }

    public void setFrameNr(int nr)
    {
        this.nr = nr;
    }

    public void reloadUniqueFrameNr()
    {
        setFrameNr(getFrameGlobalNr()); //zmiana nr, poniewaz ramka o tym samym nr moze juz istniec
    }

    public int getRowId()
    {
        return rowId;
    }

    public void setRowId(int rowId)
    {
        this.rowId = rowId;
    }

    public int getUserId()
    {
        return userId;
    }

    public static void setGlobalFrameNr(int value)
    {
        globalNr.set(value);
    }

    @Override
    public int compareTo(Frame another)
    {
        // Orders frames by ascending sequence number, e.g. 5 sorts before 7 because 5 - 7 is
        // negative.
        return this.nr - another.nr;
    }

    //tekstowa postac ramki: kierunek;nr[;akcja];argumenty
    public String getFrameString()
    {
        // Example: course 'T', nr 12, action INIT and arguments "a;b" give "T;12;INIT;a;b"; an
        // OkFrame with nr 12 gives "S;12;O".
        StringBuilder sb = new StringBuilder();
        sb.append(course)
                .append(";")
                .append(getFrameNr())
                .append(getAction() != null ? (";" + getAction()) : "")
                .append(";")
                .append(getArguments());

        return sb.toString();
    }

    public void setIsSending(boolean isSending)
    {
        this.isSending = isSending;
        // Turning sending on sets SENDING; turning it off only reverts SENDING to NEW and leaves
        // SENT, TIMEOUT or error states as they are.
        if (isSending)
            sendingFlag = SendingState.SENDING;
        else if (sendingFlag == SendingState.SENDING)
            sendingFlag = SendingState.NEW;
    }

    public boolean isSending()
    {
        return isSending;
    }

    public void setSendingFlag(SendingState flags)
    {
        this.sendingFlag = flags;
        this.isSending = this.sendingFlag == SendingState.SENDING;
    }

    public SendingState getSendingFlag()
    {
       return sendingFlag;
    }

    public int getCriticalTimeout()
    {
        return defaultCriticalTimeout;
    }

    @Override
    public String toString()
    {
        return getFrameString();
    }

    public void setOnFrameAnswerReceivedListener(OnFrameAnswerReceivedListener listener)
    {
        this.onFrameReceivedListener = listener;
    }

    /**
     * NEW until sending starts, SENDING during transmission, SENT once setAnswer(FrameAnswer)
     * runs; this class never sets TIMEOUT, ERROR or CONNECTOR_ERROR itself.
     */
    public enum SendingState
    {
        NEW,
        SENDING,
        SENT,
        TIMEOUT,
        ERROR,
        CONNECTOR_ERROR
    }

    public interface OnFrameAnswerReceivedListener
    {
        void onFrameAnswerReceived(FrameAnswer frameAnswer);
    }
}
