package com.zalvelin.rabbitmq.request;

import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds a request with fixed test values for queue name, exchange, routing key, type and tag. It
 * uses an Object body and response class, enables buffering and allows at most three requests in
 * the queue. One constructor makes the request its own response listener, and its onMessage
 * ignores the response; the other constructor takes a listener from the caller.
 */
public class MockRabbitRequest  extends BaseRabbitRequest<Object, Object> implements RabbitResponse.RabbitResponseListener<Object> {

	MockRabbitRequest(boolean waitForResponse, String terminalId, Object body, RabbitResponse.RabbitErrorListener errorListener) {
		super(waitForResponse, terminalId, body, Object.class, null, errorListener);
		// The listener is set after super because the superclass constructor call cannot pass this
		// as an argument.
		setListener(this);
	}

	MockRabbitRequest(boolean waitForResponse, String terminalId, Object body, RabbitResponse.RabbitResponseListener<Object> listener, RabbitResponse.RabbitErrorListener errorListener){
		super(waitForResponse, terminalId, body, Object.class, listener, errorListener);
	}

	@Override
	public String getModuleQueueName() {
		return "Test";
	}

	@Override
	public String getExchange() {
		return "test";
	}

	@Override
	public String getRoutingKey() {
		return "test";
	}

	@Override
	public String getType() {
		return "Test";
	}

	@Override
	public Gson getGson() {
		return new GsonBuilder().create();
	}

	@Override
	public boolean saveToBuffer() {
		return true;
	}

	@Override
	public String getRequestTag() {
		return "Test";
	}

	@Override
	public int getMaxRequestInQueue() {
		return 3;
	}

	@Override
	public void onMessage(Object response) {

	}
}
