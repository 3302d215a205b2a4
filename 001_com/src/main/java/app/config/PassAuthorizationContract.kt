/*
 * Launches PassAuthorizationActivity with string extras and turns its result Intent into an
 * AuthorizationResult, never returning null.
 */
package app.config

import android.content.Context
import android.content.Intent
import android.os.Build
import com.fs.activities.PassAuthorizationActivity
import androidx.activity.result.contract.ActivityResultContract

internal class PassAuthorizationContract : ActivityResultContract<Map<String, String>, AuthorizationResult?>() {

    override fun createIntent(
        context: Context,
        input: Map<String, String>
    ): Intent {
        val intent = Intent(context, PassAuthorizationActivity::class.java)
        for ((key, value) in input.entries) {
            intent.putExtra(key, value)
        }
        return intent
    }

    /**
     * resultCode is ignored. A missing Intent, a missing "pass_authorization" extra or an extra
     * that reads as null all yield AuthorizationResult() with both flags null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): AuthorizationResult {
        return if (intent != null && intent.hasExtra("pass_authorization")) {
            // From API 33 the typed getParcelableExtra overload is used; older releases use the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "pass_authorization",
                    AuthorizationResult::class.java
                )
            } else {
                intent.getParcelableExtra<AuthorizationResult>("pass_authorization")
            } ?: AuthorizationResult()
        } else {
            AuthorizationResult()
        }
    }

}
