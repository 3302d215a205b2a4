/*
 * Picture-taking contract that remembers the last Uri it launched with, so the caller can read
 * where the picture was to be written once the result returns. It carries that Uri across state
 * saving under "last_uri".
 */
package app.uri

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class LastUriContract: UriContractBase() {
    private var lastUri: Uri? = null

    override fun getUri(): Uri? {
        return lastUri
    }

    override fun createIntent(context: Context, input: Uri): Intent {
        lastUri = input

        return super.createIntent(context, input)
    }

    /**
     * When no Uri has been launched yet, nothing is saved, so a later restore leaves lastUri as it
     * is.
     */
    override fun saveState(outState: Bundle?) {
        if (null == outState) return

        lastUri?.let {
            outState.putParcelable("last_uri", it)
        }
    }

    override fun restoreState(bundle: Bundle?) {
        if (null == bundle) return

        if (bundle.containsKey("last_uri")) {
            val uri = bundle.getParcelable<Uri>("last_uri")
            lastUri = uri
        }
    }
}
