/*
 * Screen states for the manual: loading, failed, or ready with a file.
 */
package com.fs.manual

sealed class ManualUiState

object Loading : ManualUiState()

object Error : ManualUiState()
