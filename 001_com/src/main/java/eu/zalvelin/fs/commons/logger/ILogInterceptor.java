/*
 * DefaultLogger calls this for each entry that passed its level filter.
 */
package eu.zalvelin.fs.commons.logger;

public interface ILogInterceptor {

	void intercept(LogEntity logEntity);

}
