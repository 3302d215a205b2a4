/*
 * Callback interface through which a caller receives progress updates as plain strings.
 */
package com.renvanix.listeners;

public interface OnHtmlDataListener {
	void OnInProgress(String progress);
}
