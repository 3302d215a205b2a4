/*
 * String constants for the work-time routing key and message type; both equal "worktime".
 */
package com.fs.worktime.rabbit

const val ROUTING_KEY_WORK_TIME = "worktime"

const val TYPE_WORK_TIME = "worktime"
