/*
 * Ready state carrying the URI string that storage returned for the manual.
 */
package com.fs.manual

class Ready(val manualPath: String) : ManualUiState()
