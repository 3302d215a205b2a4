/*
 * Contract for an outgoing message: its body, routing key, exchange and type.
 */
package com.fs.rabbit;

public interface Publication {

    String getBody();
    String getRoutingKey();
    String getExchange();
    String getType();

}
