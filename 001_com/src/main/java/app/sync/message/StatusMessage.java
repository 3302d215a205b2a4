/*
 * Builds a type S frame with payload F under a caller-given sequence number.
 */
package app.sync.message;

public class StatusMessage extends Message2 {

    public StatusMessage(int sequenceNumber) {

        super('S', null, "F", false);
        setSequenceNumber(sequenceNumber);
    }

}
