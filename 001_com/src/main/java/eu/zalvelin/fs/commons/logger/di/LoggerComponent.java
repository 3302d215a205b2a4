package eu.zalvelin.fs.commons.logger.di;

import dagger.Component;

import eu.zalvelin.fs.commons.di.ContextModule;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogMgr;

import javax.inject.Singleton;

/**
 * Dagger logger component.
 */
@Singleton
@Component(modules = {ContextModule.class, LoggerModule.class})
public interface LoggerComponent {

	/**
	 * Returns application instance of logger.
	 *
	 * @return logger.
	 */
	ILogger getLogger();

	/**
	 * Injects dependencies into instance of class LogMgr.
	 *
	 * @param logMgr instance of class LogMgr
	 */
	void inject(LogMgr logMgr);
}
