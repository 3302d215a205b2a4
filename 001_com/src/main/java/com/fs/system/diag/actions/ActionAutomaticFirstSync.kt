/*
 * Handles FIRST_SYNC_AGAIN by emptying a fixed set of local tables, then publishing
 * ON_AUTOMATIC_FIRST_SYNC with the request headers. If clearing throws, no event is published and
 * false is returned, so the sync is triggered only after every listed table has been emptied.
 */
package com.fs.system.diag.actions

import android.content.Context
import com.fs.FS
import com.fs.db.MySQLiteHelper
import com.fs.system.diag.EDiagActionType
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import javax.inject.Inject
import javax.inject.Named

/**
 * Diagnostic action 'FIRST_SYNC_AGAIN'
 */
class ActionAutomaticFirstSync : IDiagActionTask<Boolean> {

    @Inject
    @Named("app_ctx")
    lateinit var context: Context

    override fun getType() = EDiagActionType.FIRST_SYNC_AGAIN

    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        try {
            clearData()
        } catch (ex: Exception) {
            return false
        }
        FS.get().publishEventWithData(EventType.ON_AUTOMATIC_FIRST_SYNC, mRabbitHeaders)
        return true
    }

    private fun clearData() {
        val tables = listOf("users", "vehicles", "doc_types", "vehicle_status_dict", "currencies", "fuel_cards", "additional_costs")
        val db = MySQLiteHelper.getInstance().writableDatabase
        // The deletes and the counter resets run in one transaction. If any statement throws,
        // endTransaction runs without setTransactionSuccessful and rolls all of them back, leaving
        // the tables unchanged.
        db.beginTransaction()
        try {
            tables.forEach { name ->
                db.delete(name, null, null)
            }
            // reset autoincrement counters of the purged tables
            tables.forEach { name ->
                db.execSQL("DELETE FROM sqlite_sequence WHERE name='$name';")
            }
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            LogMgr.d("ActionAutomaticFirstSync", ex.message)
            // Rethrown so that execute sees the failure and reports false.
            throw ex
        } finally {
            db.endTransaction()
        }
    }
}
