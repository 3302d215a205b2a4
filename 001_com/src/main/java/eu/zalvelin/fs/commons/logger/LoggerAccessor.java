/*
 * Public entry point that assigns the facade's package-visible logger field.
 */
package eu.zalvelin.fs.commons.logger;

public final class LoggerAccessor {
    public static void injectLogger(LogFacade logFacade, Logger logger) {
        logFacade.logger = logger;
    }
}
