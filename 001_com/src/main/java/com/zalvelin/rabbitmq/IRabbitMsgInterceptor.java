/*
 * Contract for a hook that receives the AMQP properties and raw body of a message.
 */
package com.zalvelin.rabbitmq;

import com.rabbitmq.client.AMQP;

public interface IRabbitMsgInterceptor {
    void onMessage(AMQP.BasicProperties properties, byte[] body) ;
}
