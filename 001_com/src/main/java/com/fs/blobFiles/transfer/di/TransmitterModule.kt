package com.fs.blobFiles.transfer.di

import com.fs.traffic.FsTrafficRepository
import com.fs.traffic.TrafficRepository
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.Dispatchers

@Module
open class TransmitterModule {

    @Provides
    fun provideFsTrafficRepository() : TrafficRepository {
        // Traffic repository work is given the IO dispatcher.
        return FsTrafficRepository(Dispatchers.IO)
    }
}
