package com.fs.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import app.config.AuthorizationResult

const val EXTRA_PASS_AUTH = "pass_authorization"
const val EXTRA_FORGOT_PASS_TITLE = "forgotPassTitle"
const val EXTRA_AUTH_TITLE = "authTitle"

const val EXTRA_PASS_HINT1 = "passHint1"
const val EXTRA_PASS_HINT2 = "passHint2"
const val EXTRA_WRONG_PASS_TITLE = "wrongPassTitle"
const val EXTRA_SEND_BUTTON_TITLE = "sendButtonTitle"

const val EXTRA_USER1_ID = "user1ID"
const val EXTRA_USER2_ID = "user2ID"

class PassAuthorizationContract : ActivityResultContract<Map<String, String>, PassAuthorizationResult>() {

    override fun createIntent(context: Context, input: Map<String, String>): Intent {
        val intent = Intent(context, PassAuthorizationActivity::class.java)
        // Every map entry becomes a String extra under its own key, for example EXTRA_AUTH_TITLE.
        for((key, value) in input){
            intent.putExtra(key, value)

        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PassAuthorizationResult {

        // Never returns null, and resultCode is ignored. A missing intent or a missing or null
        // extra gives a result with both fields null. The activity stores an AuthorizationResult,
        // whose two flags are copied into the result.
        return intent?.let {
            if (it.hasExtra(EXTRA_PASS_AUTH)) {
                // API 33 added the typed getParcelableExtra, and the older overload is deprecated
                // there.
                val stored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra(EXTRA_PASS_AUTH, AuthorizationResult::class.java)
                } else {
                    it.getParcelableExtra<AuthorizationResult>(EXTRA_PASS_AUTH)
                }
                PassAuthorizationResult(stored?.authorizedFlag, stored?.secondaryFlag)
            } else PassAuthorizationResult()

        } ?: PassAuthorizationResult()
    }

}
