/*
 * Configures a RabbitMQ module for tests. The last exchange and routing key for each id are kept
 * in in-memory maps. Module work and new-thread work run on the trampoline scheduler, so they
 * execute in order on the calling thread. Only the watcher gets its own new-thread scheduler.
 * Queue and send events are printed to standard output, and a package-visible static flag decides
 * whether the base class may try to initialize.
 */
package com.zalvelin.rabbitmq.module;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.google.gson.Gson;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TestBaseRabbitModule extends BaseRabbitMQModule {

	/**
	 * Because the flag is static, changing it affects every instance; code in this package can
	 * switch it.
	 */
	static boolean ALLOW_INITIALIZE = true;

	/**
	 * These are plain HashMaps without synchronization, and looking up an id that was never saved
	 * returns null.
	 */
	private Map<String, String> lastExchange = new HashMap<>();
	private Map<String, String> lastRoutingKey = new HashMap<>();
	private Scheduler watcherScheduler = Schedulers.newThread();

	TestBaseRabbitModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig rabbitMQConfig, Gson gson){
		super(rabbitMQConnection, rabbitMQConfig, gson);
	}

	@Override
	protected boolean isUnableToValidateLastBindedRoutingKey() {
		return false;
	}

	@Override
	protected String getLastExchange(String id) {
		return lastExchange.get(id);
	}

	@Override
	protected void saveLastExchange(String id, String exchange) {
		lastExchange.put(id, exchange);
	}

	@Override
	protected String getLastRoutingKey(String id) {
		return lastRoutingKey.get(id);
	}

	@Override
	protected void saveLastRoutingKey(String id, String routingKey) {
		lastRoutingKey.put(id, routingKey);
	}

	@Override
	protected boolean allowTryInitialize(){
		return ALLOW_INITIALIZE;
	}

	@Override
	protected String getModuleName() {
		return "test";
	}

	@Override
	protected Scheduler getModuleScheduler() {
		return Schedulers.trampoline();
	}

	@Override
	protected Scheduler newThreadScheduler() {
		return Schedulers.trampoline();
	}

	@Override
	protected Scheduler moduleWatcherScheduler() {
		return watcherScheduler;
	}

	@Override
	public void onAddRequestToQueue(RabbitRequest request) {
		System.out.println("onAddRequestToQueue: " + request.toString());
	}

	@Override
	public void onSentRequest(RabbitRequest request) {
		System.out.println("onSentRequest: " + request.toString());
	}


}
