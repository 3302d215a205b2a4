/*
 * Exposes PassAuthorizationActivity's simple class name as one shared tag string.
 */
package app.config

import com.fs.activities.PassAuthorizationActivity

internal object PassAuthorizationTag {

    internal val tag: String = PassAuthorizationActivity::class.java.simpleName

}
