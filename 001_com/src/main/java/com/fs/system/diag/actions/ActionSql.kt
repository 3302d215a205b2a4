/*
 * Runs a query taken from the request headers against the fs_database database and returns the
 * outcome as a string. The type header picks the path: select returns rows as JSON text, insert
 * returns the new row id, and update or delete return the affected row count. A blank query or an
 * unrecognised type returns a logged message instead of a result.
 */
package com.fs.system.diag.actions

import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.EDiagActionType
import com.raizlabs.android.dbflow.config.FlowManager
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * Diagnostic action 'SQL'
 */
class ActionSql : IDiagActionTask<String> {
    companion object {
        internal val TAG = "ActionSql"
        internal val HEADER_KEY_QUERY = "query"
        internal val HEADER_KEY_TYPE = "type"//select, update, insert, delete
        internal val HEADER_VALUE_TYPE_SELECT = "select"
        internal val HEADER_VALUE_TYPE_INSERT = "insert"
        internal val HEADER_VALUE_TYPE_UPDATE = "update"
        internal val HEADER_VALUE_TYPE_DELETE = "delete"
    }

    override fun getType() = EDiagActionType.SQL

    override fun execute(mRabbitHeaders: Map<String, Any>): String {
        val strQuery = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_QUERY)
        // The type comparisons below are case-sensitive, so a type of "SELECT" ends in the
        // unknown-type message.
        val strType = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_TYPE, HEADER_VALUE_TYPE_SELECT)

        if (strQuery.isBlank()) {
            val msg = "Empty query header"
            LogMgr.d(TAG, msg)
            return msg
        }

        val dbWrapper = FlowManager.getDatabase("fs_database").helper.database

        when {
            strType == HEADER_VALUE_TYPE_SELECT -> {
                val ret = StringBuilder()
                // rows serialized as a JSON array of objects with string values
                dbWrapper.rawQuery(strQuery, null).use {
                    ret.append("[")

                    // Example: two rows with columns id and name give
                    // [{"id":"1","name":"a"},{"id":"2","name":"b"}]. A query with no rows gives
                    // []. Every value is written inside quotes as a string.
                    while (it.moveToNext()) {
                        if (!it.isFirst) ret.append(",")
                        ret.append("{")
                        for (i in 0 until it.columnCount) {
                            ret.append("\"")
                            ret.append(it.getColumnName(i))
                            ret.append("\"")
                            ret.append(":")
                            ret.append("\"")
                            ret.append(it.getStringOrDefault(i, ""))
                            ret.append("\"")
                            if (i != it.columnCount - 1) ret.append(",")
                        }
                        ret.append("}")
                    }
                    ret.append("]")
                }
                return ret.toString()
            }
            // executeInsert yields the row id of the inserted row, or -1 when no row was inserted.
            strType == HEADER_VALUE_TYPE_INSERT -> return dbWrapper.compileStatement(strQuery).executeInsert().toString()

            // Update and delete share one path, and the number of changed rows is returned as
            // text.
            strType == HEADER_VALUE_TYPE_UPDATE || strType == HEADER_VALUE_TYPE_DELETE -> return dbWrapper.compileStatement(strQuery).executeUpdateDelete().toString()
        }

        val msg = "Unknown type: $strType in query: $strQuery"
        LogMgr.i(TAG, msg)
        return msg
    }
}
