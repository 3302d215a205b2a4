package selection.callbacks

/**
 * Implementations receive the chosen paths for each request code; isAllowed decides for each path
 * whether that file may be returned.
 */
interface FileSelectionCallback {
    /**
     * Called with the files that were selected for a request.
     *
     * @param requestCode request code that is provided as file chooser is invoked
     * @param paths      selected file paths
     */
    fun onFilesSelected(requestCode: Int, paths: MutableList<String>, onSuccess: () -> Unit, onCancel: () -> Unit )

    /**
     * Tells whether a selected file may be returned.
     *
     * @param path file path
     * @return true if file is allowed to be returned, false if prevented
     */
    fun isAllowed(path: String): Boolean
}
