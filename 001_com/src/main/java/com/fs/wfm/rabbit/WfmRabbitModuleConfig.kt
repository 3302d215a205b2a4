/*
 * Gathers the WFM RabbitMQ constants (virtual host, routing keys, message type strings, outgoing
 * exchange) and builds the default client config. defaultBuilder starts from the inherited default
 * builder and sets a queue name built from the terminal, user and fleet-user ids. It then
 * subscribes that queue to wfm.outgoing with a routing key scoped to fleet and fleet user.
 */
package com.fs.wfm.rabbit

import com.fs.rabbit.config.RabbitConfig
import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig
import java.util.Locale

class WfmRabbitModuleConfig: RabbitConfig() {
	companion object {
		val VH_WFM = "fs"
		
		val ROUTING_KEY_WFM_EVENT_PLANNERS = "event_planner"
		val ROUTING_KEY_WFM_EVENT_PLANNERS_STATUSES = "event_planner_statuses"
		val ROUTING_KEY_WFM_EVENT_PLANNERS_RESOURCES = "resource_status"
		val ROUTING_KEY_WFM_EVENT_PLANNERS_RESOURCES_UPDATE = "resource_status_update"
		
		val TYPE_WFM_EVENT_PLANNERS = "event_planner"
		val TYPE_WFM_EVENT_PLANNERS_STATUS = "event_planner_status"
		val TYPE_WFM_TASK_STATUS = "service_status"
		val TYPE_WFM_EVENT_PLANNER_DELETED = "task_d"
		
		val TYPE_WFM_RESOURCE_WORKERS = "worker_availability"
		val TYPE_WFM_RESOURCE_VEHICLES = "vehicle_availability"
		
		//Exchanges
		val EXCHANGE_WFM_OUTGOING = "wfm.outgoing"
		
		/**
		 * With terminal T1, user 5 and fleet user 7 the queue is WFM.T1.5.7; Locale.US keeps the
		 * digits ASCII whatever the device locale.
		 */
		fun defaultBuilder(): RabbitMQConfig.Builder {
			return getDefaultBuilder().let { builder ->
				builder.setQueueName(String.format(
					Locale.US,
					"WFM.%1\$s.%2\$d.%3\$d",
					getTerminalId(), getUserId(), getFleetUserId()
				))
					.addExchangeConfig(
						RabbitMQExchangeConfig.Builder()
							.setSubscribeExchange(EXCHANGE_WFM_OUTGOING)
							//region Incoming Routing Keys
							.setSubscribeRoutingKey(String.format(
								Locale.US,
								"EVENT_PLANNER.%1\$d.%2\$d",
								getFleetId(), getFleetUserId()
							))
							//endregion
							.build()
					)
			}
		}
	}
	
}
