/*
 * Holds string key names in one object, so every reader and writer of a setting refers to the same
 * text; the values are the key names themselves, not the settings.
 */
package com.fs.system

object LSConst {
	/**
	 * Keys are grouped by prefix: rabbit, SK, MinIO and HAProxy connection entries come first,
	 * then the FTP, fleet and database entries.
	 */
	const val KEY_RABBIT_PASSWORD = "key_rabbit_password"
	const val KEY_RABBIT_USER = "key_rabbit_user"

	const val KEY_SK_PORT = "key_port_sk"
	const val KEY_SK_IP = "key_sk_ip"

	const val KEY_MINIO_PORT = "key_minio_port"
	const val KEY_MINIO_IP = "key_minio_ip"
	const val KEY_MINIO_ACCESS = "key_minio_access"
	const val KEY_MINIO_SECRET = "key_minio_secret"
	const val KEY_HAPROXY_IP = "key_haproxy_ip"
	const val KEY_HAPROXY_PORT = "key_haproxy_port"

	const val KEY_FTP_USER = "key_ftp_user"
	const val KEY_FTP_PASSWORD = "key_ftp_password"
	const val KEY_FLEET_URL = "key_fleet_url"
	const val KEY_SECRET_DB_PASSWORD = "key_secret_db_password"
	/**
	 * The key text spells miliseconds with one l; if values are already stored under it, changing
	 * the text would make them unreachable, so only the constant name is safe to rename.
	 */
	const val KEY_MILISECONDS_DIFFERENCE  = "miliseconds_difference"
	const val KEY_IS_DB_ENCRYPTED = "encoded_db_"
	const val KEY_UNIT_TEST = "unit_test"
	const val KEY_TEST_SERVER = "test_server"
	/**
	 * Constants named DEBUG_KEY_ name debug switches; they are grouped here and in the next block.
	 */
	const val DEBUG_KEY_DONT_RESTART_APP_ON_UNCAUGHT_EXC = "debug_dont_restart_app_on_uncaught_exc"
	const val KEY_NIGHT_MODE = "night_mode"

	const val DEBUG_KEY_DONT_STORE_LOGS = "debug_dont_store_logs"
	const val DEBUG_KEY_FORCED_SCENARIO = "debug_forced_scenario"
	const val DEBUG_KEY_FORCED_VEHICLE_SCENARIO = "debug_forced_vehicle_scenario"
	const val DEBUG_KEY_FORCED_DYNAMIC_PROPERTIES =  "debug_forced_dynamic_properties"
	const val DEBUG_KEY_TEST_BRANCH = "debug_test_branch"
	const val DEBUG_KEY_FORCE_PRESERVE_STATUS_ORDER = "debug_force_preserve_status_order"

	/**
	 * The remaining keys cover navigation scenario activity, version notice, damage protocol,
	 * crash and emergency mode state.
	 */
	const val KEY_INTERNAL_CERT = "key_internal_cert"
	const val KEY_TMS_NAV_LAST_TRAFFIC_SCENARIO_ACTIVITY = "key_tms_nav_last_traffic_scenario_activity"
	const val KEY_TMS_NAV_LAST_ROUTE_CARD_SCENARIO_ACTIVITY = "key_tms_nav_last_route_card_scenario_activity"
	const val KEY_TMS_NAV_LAST_REST_SCENARIO_ACTIVITY = "key_tms_nav_last_rest_scenario_activity"
	const val KEY_LAST_INFO_ABOUT_OLD_TT_VERSION = "last_info_about_old_tt_version"
	const val DAMAGE_PROTOCOL_DICTIONARY = "damage_protocol_dictionary"
	const val KEY_LAST_ON_UNCAUGHT_EXC = "last_on_uncaught_exc"
	const val KEY_IS_IN_EMERGENCY_MODE = "is_in_emergency_mode"
}
