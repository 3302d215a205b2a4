/*
 * DBFlow model for one buffered RabbitMQ message, stored as text columns: correlation id,
 * exchange, routing key, properties, body and module name.
 */
package app.rabbit.buffer;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

public class BufferedMessage extends BaseRXModel {
	/**
	 * The fields are package-private so that BufferedMessageAdapter reads and writes them
	 * directly; correlationId is the table's primary key.
	 */
	String correlationId;
	String exchange;
	String routingKey;
	String properties;
	String body;
	String moduleName;

	/**
	 * Needed by the adapter's newInstance to create the empty model that a database row is loaded
	 * into.
	 */
	public BufferedMessage() {
		//empty
	}

	public String getBody() {
		return this.body;
	}

	public String getExchange() {
		return this.exchange;
	}

	public String getProperties() {
		return this.properties;
	}

	public String getRoutingKey() {
		return this.routingKey;
	}

	public String getCorrelationId() {
		return this.correlationId;
	}

	public BufferedMessage(final String correlationId, final String exchange, final String routingKey, final String properties, final String body,
		final String moduleName) {
		this();
		this.correlationId = correlationId;
		this.exchange = exchange;
		this.routingKey = routingKey;
		this.properties = properties;
		this.body = body;
		this.moduleName = moduleName;
	}
}
