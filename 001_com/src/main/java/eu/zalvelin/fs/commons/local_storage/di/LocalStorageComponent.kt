/*
 * Dagger singleton component that exposes the ILocalStorage wired from LocalStorageModule together
 * with AppModule.
 */
package eu.zalvelin.fs.commons.local_storage.di

import dagger.Component

import eu.zalvelin.fs.commons.di.AppModule
import eu.zalvelin.fs.commons.local_storage.ILocalStorage

import javax.inject.Singleton

@Singleton
@Component(modules = [
    LocalStorageModule::class,
    AppModule::class
])
interface LocalStorageComponent {
    fun getLS(): ILocalStorage
}
