package rx;

import messaging.MessageProperties;

/**
 * Receives the raw bytes of a message together with its properties.
 */
public interface DataHandler {
    void handle(MessageProperties properties, byte[] data);
}
