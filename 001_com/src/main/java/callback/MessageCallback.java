/*
 * Callback that receives a string together with its MessageDetails.
 */
package callback;

import model.MessageDetails;

public interface MessageCallback {
    void handle(String str, MessageDetails details);
}
