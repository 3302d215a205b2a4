/*
 * Declares the singleton-scoped component that combines ContextModule and LoggerModule to supply
 * an ILogger and to set LogMgr's logger.
 */
package com.zalvelin.rabbitmq.di;

import com.zalvelin.rabbitmq.logger.di.LoggerModule;

import dagger.Component;

import eu.zalvelin.fs.commons.di.ContextModule;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogMgr;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContextModule.class, LoggerModule.class})
public interface LoggerComponent {
    void inject(LogMgr logMgr);
    ILogger getLogger();
}
