/*
 * Asks for two passwords, one for each user id given in the intent, and returns which of them were
 * correct. onCreate injects the dispatchers, then reads the intent extras into fields, wires the
 * listeners and copies the texts into the views. That order matters because populateViews reads
 * the fields that readIntentExtras fills. Tapping the go button runs checkPasswords on the IO
 * dispatcher inside lifecycleScope, which switches to the main dispatcher for view changes. The
 * activity finishes with RESULT_OK and an AuthorizationResult only when both fields pass;
 * otherwise it stays open with error text on the failing fields.
 */
package com.fs.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.FocusLossListener
import app.config.AuthorizationResult
import app.config.PassAuthorizationTag
import app.di4.ComponentHolder
import app.keyboard.hideKeyboardFromActivity
import app.ui.binding.PasswordAuthorizationBinding
import auth.PasswordValidator
import eu.zalvelin.fs.commons.logger.LogFacade
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PassAuthorizationActivity: BaseActivity() {

    /**
     * Set by the handover component's inject call in onCreate, so it must not be read before that
     * call.
     */
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    private lateinit var binding: PasswordAuthorizationBinding
    val viewModel: PasswordValidator by viewModels()

    //region intent extras
    private var authTitle: String? = null
    private var passHint1: String? = null
    private var passHint2: String? = null
    private var firstUserId: Int? = null
    private var secondUserId: Int? = null

    private var forgotPassTitle: String? = null
    private var sendButtonTitle: String? = null
    private var wrongPassTitle: String? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs first, because the click handler and checkPasswords rely on both
        // dispatchers being set.
        ComponentHolder.handoverComponent.inject(this)
        binding = PasswordAuthorizationBinding.inflate(layoutInflater).also { setContentView(it.root) }
        readIntentExtras()
        setListeners()
        populateViews()
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("authTitle")) {
            authTitle = intent.getStringExtra("authTitle")
        }
        if (intent.hasExtra("passHint1")) {
            passHint1 = intent.getStringExtra("passHint1")
        }
        if (intent.hasExtra("passHint2")) {
            passHint2 = intent.getStringExtra("passHint2")
        }
        // User ids arrive as strings. If a value does not parse, it is logged and the field stays
        // null, and that null is then passed to checkPassword.
        if (intent.hasExtra("user1ID")) {
            val firstUserIdStr = intent.getStringExtra("user1ID")
            try {
                firstUserId = firstUserIdStr?.toInt()
            } catch (e: NumberFormatException) {
                LogFacade.error(PassAuthorizationTag.tag, "Invalid value for firstUserId: $firstUserIdStr")
            }
        }
        if (intent.hasExtra("user2ID")) {
            val secondUserIdStr = intent.getStringExtra("user2ID")
            try {
                secondUserId = secondUserIdStr?.toInt()
            } catch (e: NumberFormatException) {
                LogFacade.error(PassAuthorizationTag.tag, "Invalid value for secondUserId: $secondUserIdStr")
            }
        }
        if (intent.hasExtra("forgotPassTitle")) {
            forgotPassTitle = intent.getStringExtra("forgotPassTitle")
        }
        if (intent.hasExtra("sendButtonTitle")) {
            sendButtonTitle = intent.getStringExtra("sendButtonTitle")
        }
        if (intent.hasExtra("wrongPassTitle")) {
            wrongPassTitle = intent.getStringExtra("wrongPassTitle")
        }
    }

    /**
     * A ticked checkbox lets its field pass without a correct password. The result still reports
     * the real outcome. Example: box 1 ticked, password 1 wrong, password 2 right gives OK with
     * authorizedFlag=false and secondaryFlag=true.
     */
    private suspend fun checkPasswords() {
        // The text is trimmed, so a password with surrounding spaces is checked without them. A
        // field with no text gives null.
        val pass1Text = binding.pass1Edit.text?.toString()?.trim()
        val pass2Text = binding.pass2Edit.text?.toString()?.trim()
        val skip1 = binding.pass1CheckBox.isChecked
        val skip2 = binding.pass2CheckBox.isChecked

        // Both checks always run, even for a ticked box, on the IO dispatcher that onSendClicked
        // launches with.
        val isCorrect1 = viewModel.checkPassword(firstUserId, pass1Text)
        val isCorrect2 = viewModel.checkPassword(secondUserId, pass2Text)

        // View updates and finish happen on the main dispatcher, because checkPasswords is called
        // from a background coroutine.
        withContext(mainDispatcher) {
            val shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake)
            if (!skip1 && !isCorrect1) {
                binding.pass1Edit.startAnimation(shakeAnim)
                binding.pass1Layout.error = wrongPassTitle ?: getString(R.string.wrong_pass)
            }
            if (!skip2 && !isCorrect2) {
                binding.pass2Edit.startAnimation(shakeAnim)
                binding.pass2Layout.error = wrongPassTitle ?: getString(R.string.wrong_pass)
            }
            // If either side fails, no result is set and the activity stays open so the user can
            // retry.
            if ((isCorrect1 || skip1) && (isCorrect2 || skip2)) {
                // Success: return result
                val intent = Intent()
                intent.putExtra(
                    "pass_authorization",
                    AuthorizationResult(
                        authorizedFlag = isCorrect1,
                        secondaryFlag = isCorrect2
                    )
                )
                hideKeyboardFromActivity(activity)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun setListeners() {
        binding.pass1Edit.onFocusChangeListener = FocusLossListener()
        binding.pass2Edit.onFocusChangeListener = FocusLossListener()
        binding.goButton.setOnClickListener { onSendClicked(this, it as View) }
    }

    private fun onSendClicked(mActivity: PassAuthorizationActivity, view: View) {
        // Running in lifecycleScope cancels the check if the activity is destroyed while it is
        // still pending.
        mActivity.lifecycleScope.launch(mActivity.ioDispatcher) {
            mActivity.checkPasswords()
        }
    }

    private fun populateViews() {
        // Extras that were absent leave these as null, so the view shows no title, hint or label
        // for them.
        binding.authTitle.text = authTitle
        binding.pass1Edit.hint = passHint1
        binding.pass2Edit.hint = passHint2
        // Both checkboxes share the same label text.
        binding.pass1CheckBox.text = forgotPassTitle
        binding.pass2CheckBox.text = forgotPassTitle
        binding.goButton.text = sendButtonTitle
    }
}
