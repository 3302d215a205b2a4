/*
 * Runs a raw SQL statement from the query header against the fs_database DBFlow database and
 * returns the outcome as a string. The type header, select by default, picks the path. select
 * returns rows as a JSON array of objects, insert returns the new row id, and update and delete
 * return the number of affected rows. A blank query or an unknown type returns a message instead
 * of throwing.
 */
package app.actions

import android.annotation.SuppressLint
import com.raizlabs.android.dbflow.config.FlowManager
import app.headers.RabbitUtil
import com.google.gson.JsonPrimitive
import eu.zalvelin.fs.commons.logger.LogFacade

/**
 * Execute SQL queries on application database
 * Needed headers:
 * - query       : QUERY       pass SQL query as String
 * - type        : TYPE        pass type of query as String, available types: select, insert, update, delete
 */
class SqlQueryAction : RabbitAction<String> {
    companion object {
        private const val TAG = "ActionSql"
        private const val QUERY_HEADER = "query"
        private const val TYPE_HEADER = "type"
        private const val SELECT_TYPE = "select"
        private const val INSERT_TYPE = "insert"
        private const val UPDATE_TYPE = "update"
        private const val DELETE_TYPE = "delete"
    }

    @SuppressLint("CheckResult")
    override fun handle(mRabbitHeaders: Map<String, Any>): String? {
        val query = RabbitUtil.getStringValue(mRabbitHeaders, QUERY_HEADER)
        val type = RabbitUtil.getStringValueOrDefault(mRabbitHeaders, TYPE_HEADER, SELECT_TYPE)

        if (query.isBlank()) {
            LogFacade.debug(TAG, "Empty query header")
            return "Empty query header"
        }

        val db = FlowManager.getDatabase("fs_database").helper.database

        // type is matched case-sensitively, so "SELECT" falls into the else branch.
        return when {
            type.equals(SELECT_TYPE) -> {
                // use closes the cursor even if building the JSON throws.
                db.rawQuery(query, null).use {
                    val json = StringBuilder().apply { append("[") }

                    while (it.moveToNext()) {
                        // A comma comes before every row except the first; a query with no rows
                        // yields "[]".
                        if (!it.isFirst()) json.append(",")
                        json.append("{")

                        for (i in 0 until it.columnCount) {
                            // JsonPrimitive.toString quotes and escapes each name and value, so
                            // every value becomes a JSON string. For example, id=5 and name=A give
                            // {"id":"5","name":"A"}. The default "" is passed to
                            // getStringOrDefault.
                            json.append(JsonPrimitive(it.getColumnName(i)).toString())
                                .append(":")
                                .append(JsonPrimitive(it.getStringOrDefault(i, "")).toString())

                            if (i != it.columnCount - 1) {
                                json.append(",")
                            }
                        }
                        json.append("}")
                    }
                    json.append("]").toString()
                }
            }
            // The id of the inserted row is returned as text.
            type.equals(INSERT_TYPE) -> return db.compileStatement(query).executeInsert().toString()
            // update and delete share executeUpdateDelete, which yields the count of rows changed.
            type.equals(UPDATE_TYPE) -> return db.compileStatement(query).executeUpdateDelete().toString()
            type.equals(DELETE_TYPE) -> return db.compileStatement(query).executeUpdateDelete().toString()
            else -> {
                val message = "Unknown type: $type in query: $query"
                LogFacade.info(TAG, message)
                return message
            }
        }
    }
}
