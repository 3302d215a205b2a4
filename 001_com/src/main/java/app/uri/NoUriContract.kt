/*
 * Contract variant whose getUri always returns null.
 */
package app.uri

class NoUriContract: UriContractBase() {

    override fun getUri(): Nothing? {
        return null
    }
}
