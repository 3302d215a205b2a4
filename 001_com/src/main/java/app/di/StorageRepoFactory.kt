/*
 * Gives one overridable place to build the DatabaseMigrator from a context and local storage, so
 * subclasses can swap in another.
 */
package app.di

import android.content.Context
import dbmigration.DatabaseMigrator
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

open class StorageRepoFactory {
    open fun create(ctx: Context, storage: LocalStorage): DatabaseMigrator =
        DatabaseMigrator(ctx, storage)
}
