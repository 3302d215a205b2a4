/*
 * Builds a type S frame with payload O under a caller-given sequence number.
 */
package app.sync.message;

public class OperationMessage extends Message2 {

    public OperationMessage(int sequenceNumber) {
        super('S', null, "O", false);
        setSequenceNumber(sequenceNumber);
    }

}
