/*
 * Instance wrapper that forwards the context and asyncPlugin flag to createDatabase and returns
 * its FsRoomDatabase unchanged.
 */
package app.database2

import android.content.Context
import database.DatabaseProvider.createDatabase
import com.fs.data.local.room.FsRoomDatabase

class DatabaseProvider {
    fun openDatabase(context: Context, asyncPlugin: Boolean): FsRoomDatabase {
        return createDatabase(context, asyncPlugin)
    }
}
