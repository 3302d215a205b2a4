/*
 * Adapts the shared RabbitMQ connection module for WFM: it names itself "wfm_module", takes its
 * config from Koin rather than from the constructor, and allows initialisation only when the
 * parent permits it and AppSettings.isShowBrigades() is true.
 */
package com.fs.wfm.rabbit

import app.util.AppSettings
import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import org.koin.core.qualifier.named

open class WfmRabbitMQModule(
	rabbitMQConnection: RabbitMQConnection,
	rabbitMQConfig: RabbitMQConfig,
	gson: Gson
): ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson), KoinComponent {
	
	/**
	 * && short-circuits, so the app setting is read only after the parent check passes.
	 */
	override fun allowTryInitialize(): Boolean = super.allowTryInitialize() && AppSettings.isShowBrigades()
	
	override fun getConfig(): RabbitMQConfig {
		// The constructor's rabbitMQConfig is handed to the parent, but this getter resolves the
		// "wfm_rabbit_config" qualifier through Koin on every call.
		return get(named("wfm_rabbit_config"))
	}
	
	override fun getModuleName(): String = "wfm_module"
}
