/*
 * Builds and runs the final signing step of a handover protocol, where up to two receivers sign on
 * pads or confirm by password, depending on the two constructor flags. The flags decide which
 * views onCreateViews adds, and onAttachListeners wires the continue button so it checks the
 * signature pads, then starts the password screen or goes straight to the confirm dialog. A
 * confirmed protocol goes through sendProtocol, which uploads on the IO dispatcher and then, in
 * redirectToAnotherProtocolOrFinish, either offers to continue with a follow-up protocol or
 * reopens the handover scenario. The result flags are reset in onResume and onBackPress.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import com.fs.R
import com.fs.activities.MainActivity
import com.fs.common.protocol.ProtocolBasePage
import com.fs.common.protocol.ProtocolBaseScenario
import com.fs.tms.ui.scenarios.widgets.ScenarioWidgets
import com.fs.tms.ui.scenarios.widgets.SignPad
import com.fs.tms.ui.scenarios.widgets.WidgetLayout
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passauth.PassAuthContract
import databinding.HandoverSignatureBinding
import viewmodel.HandoverViewModel
import scenario.ScenarioType

class HandoverSignature(
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val signPadRequired: Boolean?,
    private val passAuthRequired: Boolean?
) : ProtocolBasePage<HandoverViewModel, HandoverSignatureBinding>(), ScenarioWidgets {
    /**
     * Set from the password screen's result: true unless both users were authorized, for example
     * true when user1 is true and user2 is false.
     */
    private var signaturesIncomplete = false
    private var signaturesComplete = false
    /**
     * Set when the password screen returns without an answer for both users, and cleared on resume
     * and on back press.
     */
    private var resultPending = false

    private var primarySignPad: SignPad? = null
    private var secondarySignPad: SignPad? = null

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private lateinit var btnGo: MaterialButton

    private lateinit var passAuthorizationContract: ActivityResultLauncher<Map<String, String>>

    /**
     * Scrolls to the bottom of the page after a one-second delay. Because it runs in the lifecycle
     * scope, the scroll is dropped if that scope is cancelled first.
     */
    private fun scrollDown() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            delay(1000)
            viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * When the signing was interrupted, the dialog's first action still sends the protocol and its
     * second action does nothing, so the user stays on this page; otherwise the normal confirm
     * dialog is shown.
     */
    private fun showSignConfirm(interrupted: Boolean) {
        if (interrupted) {
            yesNoDialog(
                "${localizedString(R.string.handover_protocol)}!",
                localizedString(R.string.handover_signatures_interrupted),
                { _, _ -> sendProtocol() },
                { _, _ -> },
                localizedString(R.string.confirm),
                localizedString(R.string.retry)
            )
        } else {
            confirmSignOrExit()
        }
    }

    /**
     * The overlay is shown on the calling thread before the coroutine starts. The four view model
     * calls then run in this order on the IO dispatcher, and only after all of them does the
     * redirect decision run.
     */
    private fun sendProtocol() {
        viewBinding.loadingOverlay.visibility = View.VISIBLE
        GlobalScope.launch(ioDispatcher) {
            viewModel.startSending()
            viewModel.uploadSignatures()
            viewModel.uploadHandover()
            viewModel.finishSending()
            redirectToAnotherProtocolOrFinish()
        }
    }

    /**
     * Only called when password authorization is required, so the lateinit launcher is only set in
     * that case; the button handler starts it under the same condition.
     */
    private fun registerPassAuthLauncher() {
        passAuthorizationContract = registerForActivityResult(PassAuthContract()) { result ->
            // No answer from the authorization screen: remember it and wait
            if (result.user1Authorized == null || result.user2Authorized == null) {
                resultPending = true
                return@registerForActivityResult
            }

            // These writes are skipped when handoverInfo is null, but the flags and the dialog
            // below are still computed from the result.
            viewModel.protocolData.handoverInfo?.user1Authorized = result.user1Authorized
            viewModel.protocolData.handoverInfo?.user2Authorized = result.user2Authorized

            signaturesIncomplete = !(result.user1Authorized!! && result.user2Authorized!!)
            signaturesComplete = result.user1Authorized!! && result.user2Authorized!!

            showSignConfirm(signaturesIncomplete)
        }
    }

    /**
     * Re-applies the localized pad texts. The safe calls make this a no-op when the pads were
     * never created because signing pads were not required.
     */
    private fun updateTexts() {
        primarySignPad?.setTitleText(localizedString(R.string.primary_item_recipient_signature))
        primarySignPad?.setHintText(localizedString(R.string.clear))
        primarySignPad?.setTextToSign(localizedString(R.string.primary_item_recipient_signature))
        primarySignPad?.setSendButtonText(localizedString(R.string.clear))
        primarySignPad?.setClearButtonText(localizedString(R.string.cancel))

        secondarySignPad?.setTitleText(localizedString(R.string.secondary_item_recipient_signature))
        secondarySignPad?.setHintText(localizedString(R.string.clear))
        secondarySignPad?.setTextToSign(localizedString(R.string.secondary_item_recipient_signature))
        secondarySignPad?.setSendButtonText(localizedString(R.string.clear))
        secondarySignPad?.setClearButtonText(localizedString(R.string.cancel))
    }

    /**
     * Creates the title and message views once and stores them, so that updateInfoViews can later
     * change their text in place.
     */
    private fun addInfoViews(message: String) {
        titleView = TextView(requireContext())
        titleView?.text = localizedString(R.string.handover_protocol)
        titleView?.textSize = 60f
        titleView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
        titleView?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 10
            leftMargin = 10
            rightMargin = 10
            gravity = Gravity.CENTER_HORIZONTAL
        }
        viewBinding.infoContainer.addView(titleView)
        messageView = TextView(requireContext())
        messageView?.text = message
        messageView?.textSize = 30f
        messageView?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 10
            leftMargin = 10
            rightMargin = 10
            gravity = Gravity.TOP
        }
        viewBinding.infoContainer.addView(messageView)
    }

    /**
     * Does nothing when addInfoViews never ran, since both views are then still null.
     */
    private fun updateInfoViews(message: String) {
        titleView?.text = localizedString(R.string.handover_protocol)
        messageView?.text = message
    }

    /**
     * Both pads go into the same container as the info views and the button, in this order, above
     * the button that onCreateViews adds afterwards.
     */
    private fun addSignPads() {
        primarySignPad = createSignPad(
            localizedString(R.string.primary_item_recipient_signature),
            localizedString(R.string.primary_item_recipient_signature)
        )
        viewBinding.infoContainer.addView(primarySignPad, WidgetLayout.defaultParams())

        secondarySignPad = createSignPad(
            localizedString(R.string.secondary_item_recipient_signature),
            localizedString(R.string.secondary_item_recipient_signature)
        )
        viewBinding.infoContainer.addView(secondarySignPad, WidgetLayout.defaultParams())
    }

    /**
     * Reports a missing signature only when pads are required and at least one existing pad is
     * empty; a pad that was never created does not count as empty.
     */
    private fun hasMissingSignature(): Boolean {
        var missing = false
        if (signPadRequired == true) {
            if (primarySignPad?.isEmpty() == true) {
                missing = true
            }
            if (secondarySignPad?.isEmpty() == true) {
                missing = true
            }
        }
        return missing
    }

    /**
     * If handoverInfo is null, the user IDs become the text "null", because Kotlin's toString on a
     * null receiver returns that string.
     */
    private fun buildPassAuthParams(): Map<String, String> {
        return mapOf(
            "authTitle" to localizedString(R.string.authorization),
            "passHint1" to localizedString(R.string.senior_receiver),
            "passHint2" to localizedString(R.string.junior_receiver),
            "user1ID" to viewModel
                .protocolData
                .handoverInfo
                ?.user1Id
                .toString(),
            "user2ID" to viewModel
                .protocolData
                .handoverInfo
                ?.user2Id
                .toString(),
            "forgotPassTitle" to localizedString(R.string.forgot_password_question),
            "sendButtonTitle" to localizedString(R.string.enter),
            "wrongPassTitle" to localizedString(R.string.wrong_password)
        )
    }

    /**
     * Shows nothing when the fragment has no context. Otherwise the dialog's first action sends
     * the protocol and its second action navigates back.
     */
    private fun confirmSignOrExit() {
        if (context != null) {
            yesNoDialog(
                "${localizedString(R.string.handover_protocol)}!",
                localizedString(R.string.confirm_return),
                { _, _ -> sendProtocol() },
                { _, _ -> navigator.goBack() },
                localizedString(R.string.confirm),
                localizedString(R.string.retry)
            )
        }
    }

    /**
     * The handover ends on the main dispatcher when there is no handover info, when there is no
     * next protocol ID, or when the loaded next protocol's status is anything other than 0. Only a
     * status of 0 leads to the question dialog.
     */
    private suspend fun redirectToAnotherProtocolOrFinish() {
        val scenarioState = viewModel.protocolData.handoverInfo

        if (scenarioState == null) {
            withContext(mainDispatcher) { finishHandover() }
            return
        }

        val newTargetId = scenarioState.nextProtocolId

        if (newTargetId == null) {
            withContext(mainDispatcher) { finishHandover() }
            return
        }

        val targetProtocol = viewModel.loadProtocol(newTargetId)

        if (targetProtocol.status != 0) {
            withContext(mainDispatcher) { finishHandover() }
            return
        }

        val backId = viewModel.protocolData.protocolId
        // Loads the current protocol only so that its title can be shown in the question;
        // protocolId must be non-null here or the non-null assertion throws.
        val originProtocol = viewModel.loadProtocol(backId!!)

        // Ask on the main thread whether to continue with the other protocol
        val dialog = if (context != null) {
            withContext(mainDispatcher) {
                yesNoDialog(
                    "${localizedString(R.string.handover_protocol)}!",
                    String.format(
                        localizedString(R.string.deliver_back_question),
                        originProtocol.title,
                        targetProtocol.title,
                        targetProtocol.title
                    ),
                    { _, _ -> passResultToScenario(newTargetId) },
                    { _, _ -> finishHandover() },
                    localizedString(R.string.confirm),
                    localizedString(R.string.retry)
                )
            }
        } else {
            null
        }

        // A null dialog, as when there was no context, finishes the handover directly instead of
        // waiting for a user answer.
        if (dialog == null) {
            withContext(mainDispatcher) { finishHandover() }
        }
    }

    /**
     * The session is cleared even when the ID is null. The parent fragment must be a
     * ProtocolBaseScenario or the cast throws, and its steps are cleared before it moves on to the
     * new protocol.
     */
    private fun passResultToScenario(newTargetId: String?) {
        viewModel.clearSession()
        if (newTargetId != null) {
            val parentFragment = requireParentFragment() as ProtocolBaseScenario<*>
            parentFragment.clearSteps()
            parentFragment.proceedWith(newTargetId)
        }
    }

    /**
     * Only acts while the fragment is added. An IllegalStateException from clearing, unbusying or
     * navigating is logged under the tag "Handover" when it has a message, and is not rethrown.
     */
    private fun finishHandover() {
        if (isAdded) {
            try {
                viewModel.clearSession()
                setBusy(false)
                val mainActivity = activity
                if (mainActivity is MainActivity) {
                    val navigation = mainActivity.navigation
                    navigation.openScenario(ScenarioType.HandoverProtocol)
                }
            } catch (ex: IllegalStateException) {
                ex.message?.let { Log.d("Handover", it) }
            }
        }
    }

    override fun onCreateViews(view: View) {
        // The info text depends on both flags: with neither required it asks to sign the scheme;
        // with signPadRequired false and passAuthRequired true it shows the password confirmation
        // text; with pads required no info text is added.
        if (signPadRequired == true || passAuthRequired == true) {
            if (signPadRequired == false) {
                addInfoViews(localizedString(R.string.password_transfer_confirmation))
            }
        } else {
            addInfoViews(localizedString(R.string.sign_handover_scheme))
        }
        if (signPadRequired == true) {
            addSignPads()
        }
        if (passAuthRequired == true) {
            registerPassAuthLauncher()
        }
        // The button is added last, so it sits below any info views or pads in the container.
        btnGo = MaterialButton(requireContext())
        btnGo.text = getText(R.string.enter)
        btnGo.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 50
            rightMargin = 10
            gravity = Gravity.END
        }
        btnGo.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.btn_text_size_small))
        viewBinding.infoContainer.addView(btnGo)
    }

    override fun onAttachListeners() {
        if (signPadRequired == true) {
            // Each pad writes its own signature parameter into its user's field, pad one into
            // user1Signature and pad two into user2Signature, and then scrolls down.
            primarySignPad?.setOnSignListener {
                viewModel
                    .protocolData
                    .handoverInfo
                    ?.user1Signature = primarySignPad?.getSignParam()
                scrollDown()
            }
            secondarySignPad?.setOnSignListener {
                viewModel
                    .protocolData
                    .handoverInfo
                    ?.user2Signature = secondarySignPad?.getSignParam()
                scrollDown()
            }
        }
        // Missing signatures take priority over password authorization, and the plain confirm
        // dialog is shown only when neither applies.
        btnGo.setOnClickListener {
            if (hasMissingSignature()) {
                okDialog(localizedString(R.string.sign_before_continuing))
            } else if (passAuthRequired == true) {
                passAuthorizationContract.launch(buildPassAuthParams())
            } else {
                confirmSignOrExit()
            }
        }
    }

    override fun onDetachListeners() {}

    /**
     * Navigates back before returning the base class result for this back press.
     */
    override fun onBackPress(): Boolean {
        navigator.goBack()
        resultPending = false
        return super.onBackPress()
    }

    override fun onResume() {
        super.onResume()
        signaturesIncomplete = false
        resultPending = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = localizedString(R.string.signing)
    }

    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)
        title = localizedString(R.string.signing)
        // After a language change, the button shows continue_int instead of the enter text it was
        // created with.
        btnGo.text = localizedString(R.string.continue_int)
        updateTexts()
        // Mirrors the branch in onCreateViews, so only the text that was actually added gets
        // updated.
        if (signPadRequired == true || passAuthRequired == true) {
            if (signPadRequired == false) {
                updateInfoViews(localizedString(R.string.password_transfer_confirmation))
            }
        } else {
            updateInfoViews(localizedString(R.string.sign_handover_scheme))
        }
    }

    override val subtitle: String?
        get() = ""

    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?): HandoverSignatureBinding =
        HandoverSignatureBinding.inflate(inflater, group, false)
}
