/*
 * Resets the offline dictionary tables, then announces an automatic first sync. handle empties the
 * tables inside one transaction. Only if that succeeds does it publish ON_AUTOMATIC_FIRST_SYNC
 * with the received headers. Any exception makes it return false without publishing.
 */
package app.actions

import com.fs.FS
import com.fs.db.AppDatabaseHelper
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade

/**
 * Clears the offline dictionary tables and publishes ON_AUTOMATIC_FIRST_SYNC
 */
class FirstSyncAction : RabbitAction<Boolean> {

    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        try {
            resetTables()
        } catch (e: Exception) {
            return false
        }

        FS.getInstance()
            .publishEventWithData(
                EventType.ON_AUTOMATIC_FIRST_SYNC, mRabbitHeaders
            )

        return true
    }

    private fun resetTables() {
        val tables = listOf(
            "users",
            "vehicles",
            "doc_types",
            "vehicle_status_dict",
            "currencies",
            "fuel_cards",
            "additional_costs"
        )
        val db = AppDatabaseHelper.getInstance().writableDatabase
        // The deletes and the sqlite_sequence resets share one transaction. Either every table is
        // emptied and its counter reset, or nothing changes.
        db.beginTransaction()
        try {
            for (table in tables) {
                db.delete(table, null, null)
            }
            for (table in tables) {
                // Removing a table's sqlite_sequence row makes its next AUTOINCREMENT id start
                // again at 1. Tables without such a row are unaffected.
                db.execSQL("DELETE FROM sqlite_sequence WHERE name='$table';")
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            LogFacade.debug("ActionAutomaticFirstSync", e.message)
            // Rethrown so that handle returns false. endTransaction without
            // setTransactionSuccessful rolls everything back.
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
