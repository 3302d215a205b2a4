package app.config

import android.content.Context
import android.content.Intent
import android.os.Build
import com.fs.activities.PassAuthorizationActivity
import g.a_2

internal class PassAuthorizationContract : a_2<Map<String, String>, AuthorizationResult?>() {

    override fun a(
        context: Context,
        input: Map<String, String>
    ): Intent {
        val intent = Intent(context, PassAuthorizationActivity::class.java)
        // Each map entry becomes a string extra under its own key; an empty map starts the
        // activity with no extras.
        for ((key, value) in input.entries) {
            intent.putExtra(key, value)
        }
        return intent
    }

    /**
     * resultCode is ignored. A missing intent, a missing extra or a null parcelable each give a
     * result with both flags null.
     */
    override fun c(resultCode: Int, intent: Intent?): AuthorizationResult {
        return if (intent != null && intent.hasExtra("pass_authorization")) {
            // The typed getParcelableExtra overload exists only from API 33; older releases need
            // the untyped call.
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
