package eu.zalvelin.fs.commons.utils;

/**
 * Handler for one-time callbacks (success or error).
 */
public interface ISingle<T> {

	void onSuccess(T model);

	/**
	 * Receives any Throwable. The doc expects one of the two callbacks per use.
	 */
	void onError(Throwable dropboxException);
}
