/*
 * Declares a singleton Dagger component built from the local storage and app modules, with no
 * members.
 */
package com.fs.encoder.di

import dagger.Component
import eu.zalvelin.fs.commons.di.AppModule
import eu.zalvelin.fs.commons.local_storage.di.LocalStorageModule
import javax.inject.Singleton

@Component(modules = [
    LocalStorageModule::class,
    AppModule::class])
@Singleton
interface DbEncoderComponent {
}
