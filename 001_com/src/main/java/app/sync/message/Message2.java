/*
 * Base outbound frame: every constructor draws a sequence number from a shared atomic counter,
 * saving each new value to AppSettings under frameNr, and serialize joins type, sequence number,
 * optional header and payload with semicolons. Subclasses may override getTimeout and
 * setConnector; dispatch stores the response through setConnector before marking the message SENT.
 * Messages sort by ascending sequence number.
 */
package app.sync.message;

import app.util.AppSettings;

import protocol.response.ParsedResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Message2 implements Comparable<Message2> {

    char type;
    String header = null;
    String payload;
    boolean urgent;
    int sequenceNumber;
    int priority;
    protected List<String> params = null;
    protected boolean cancelled = false;
    protected boolean sending = false;
    protected MessageState state = MessageState.NEW;
    protected int timeout = 30000;
    ParsedResponse connector = new ParsedResponse();
    static final AtomicInteger counter = new AtomicInteger();

    public enum MessageState
    {
        NEW, SENDING, SENT, TIMEOUT, ERROR, CONNECTOR_ERROR
    }

    private static int nextSequenceNumber()
    {
        int sequenceNumber = counter.incrementAndGet();
        AppSettings.setString("frameNr", String.valueOf(sequenceNumber));
        return sequenceNumber;
    }

    /**
     * After resetCounter(n) the next constructed message gets n + 1.
     */
    public static void resetCounter(int lastSequence) {
        counter.set(lastSequence);
    }

    public Message2(char type, String header, String payload, boolean urgent)
    {

        this.sequenceNumber = nextSequenceNumber();
        this.type = type;
        this.header = header;
        this.payload = payload;
        this.urgent = urgent;
    }

    /**
     * Joins lines with semicolons and removes the trailing one, so ["a", "b"] becomes payload
     * "a;b"; a null or empty list gives an empty payload. The list itself is kept for getParams.
     */
    public Message2(char type, String header, List<String> lines, boolean urgent) {

        this.params = lines;
        String temp = null;

        if (lines != null && lines.size() >0)  {
            StringBuilder body = new StringBuilder();
            for (String line : lines) {
                body.append(line).append(";");
            }

            body = body.replace(body.length()-1, body.length(), "");
            temp = body.toString();
        }

        this.payload = temp != null ? temp : "";

        this.sequenceNumber = nextSequenceNumber();

        this.type = type;
        this.header = header;

        this.urgent = urgent;
    }


    public void setCancelled(boolean cancelled){
        this.cancelled = cancelled;
    }
    public void setState(MessageState messageState) {
        this.state = messageState;
        // sending is true only for SENDING; any other state clears it.
        this.sending = messageState == MessageState.SENDING;
    }

    @Override
    public int compareTo(Message2 message) {
        return sequenceNumber - message.sequenceNumber;
    }

    protected void onSent() {
        //empty method
    }

    public String getHeader() {
        return header;
    }

    public ParsedResponse getConnector() {
        return connector;
    }

    public String getPayload() {
        return payload;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public String serialize() {

        // Type T, number 7, header INIT and payload a;b serialize as T;7;INIT;a;b; a null header
        // drops its field, giving S;7;O.
        return type + ";" + getSequenceNumber()  + (getHeader() != null ? (";" + getHeader()) : "") + ";" + getPayload();
    }

    public boolean isUrgent()
    {
        return urgent;
    }

    public List<String> getParams() {

        // Without a stored list the payload is split on semicolons, so tagged fields such as VER;x
        // come back as two separate entries.
        if (params != null)
            return params;
        else
        {
            String []temp = payload.split(";");

            if(temp != null) {
                return java.util.Arrays.asList(payload.split(";"));
            }
            else
                return new ArrayList<>();
        }
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public MessageState getState()
    {
        return state;
    }

    public boolean isSending()
    {
        return sending;
    }

    public void assignSequenceNumber() {
        setSequenceNumber(nextSequenceNumber());
    }

    public void dispatch(ParsedResponse parsedResponse) {

        setConnector(parsedResponse);
        setState(MessageState.SENT);
    }

    @Override
    public String toString() {
        return serialize();
    }

    public void dispatchAndNotify(ParsedResponse parsedResponse) {
        // onSent runs after the connector and SENT state are set, so an overriding hook can read
        // the response.
        dispatch(parsedResponse);
        onSent();
    }

    public void setConnector(ParsedResponse connector) {
        this.connector = connector;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Clearing the flag returns a SENDING message to NEW but leaves TIMEOUT, ERROR and other
     * states untouched.
     */
    public void setSendingState(boolean status)
    {
        sending = status;
        if (status)
            state = MessageState.SENDING;
        else if (state == MessageState.SENDING)
            state = MessageState.NEW;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
