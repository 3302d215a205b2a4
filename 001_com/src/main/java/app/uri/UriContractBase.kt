/*
 * TakePicture contract base that adds a Uri getter and state save and restore hooks, which are
 * empty by default.
 */
package app.uri

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts

abstract class UriContractBase: ActivityResultContracts.TakePicture() {

    abstract fun getUri(): Uri?

    open fun saveState(outState: Bundle?)  {
    }

    open fun restoreState(bundle: Bundle?) {
    }
}
