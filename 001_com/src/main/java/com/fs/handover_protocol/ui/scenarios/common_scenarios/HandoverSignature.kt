/*
 * Builds the last page of a handover protocol, where signatures are collected, passwords are
 * optionally checked and the protocol is submitted. initViews adds a header, the two signature
 * widgets and a send button to signatureLayout, depending on the two nullable flags, and loadData
 * then wires their listeners. A send click checks the signatures, then either launches the
 * password contract or asks for confirmation. A confirmed send runs the scenario's submit steps on
 * ioDispatcher, then redirectToAnotherProtocolOrFinish either opens a linked protocol or returns
 * to the handover menu. The page shares state through the scenario's protocolData and a few flags.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.os.Bundle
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
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import com.fs.common.protocol.ProtocolBaseScenario
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.SignatureWidget
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import com.google.android.material.button.MaterialButton
import app.handover.viewmodel.HandoverScenarioViewModel
import app.config.PassAuthorizationContract
import app.ui.binding.HandoverSignatureBinding
import qh.MainMenuItem
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * transferorRequired and transfereeRequired are nullable and compared with == true or == false, so
 * null acts like false except in the header choice of initViews and updateLanguageUi.
 */
class HandoverSignature(
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val transferorRequired: Boolean?,
    private val transfereeRequired: Boolean?
) : ProtocolBasePage<HandoverScenarioViewModel, HandoverSignatureBinding>(), WidgetFactory {
    private lateinit var btnGo: MaterialButton
    private var attentionView: TextView? = null
    private var messageView: TextView? = null

    /**
     * Initialized only when transfereeRequired is true, which is the same condition under which
     * the send click launches it.
     */
    private lateinit var passAuthorizationContract: ActivityResultLauncher<Map<String, String>>
    /**
     * Set by the authorization result when either party failed; onResume clears it again.
     */
    private var withoutAuthorization = false
    private var fullyAuthorized = false
    private var invalidResult = false

    // Widget references for language updates
    private var transferorSignView: SignatureWidget? = null
    private var transfereeSignView: SignatureWidget? = null

    /**
     * Keys read by PassAuthorizationContract; because a nullable driver id is passed through
     * toString(), a missing id becomes the text "null".
     */
    private fun buildPasswordAuthParams(): Map<String, String> = mapOf(
        "authTitle"          to getLocalizedString(R.string.enterPasswords),
        "passHint1"          to getLocalizedString(R.string.enterTransferorPassword),
        "passHint2"          to getLocalizedString(R.string.enterTransfereePassword),
        "user1ID"            to (getScenario().handoverProtocolDto.protocolData?.providerDriverId).toString(),
        "user2ID"            to (getScenario().handoverProtocolDto.protocolData?.receiverDriverId).toString(),
        "forgotPassTitle"    to getLocalizedString(R.string.forgotPassword),
        "sendButtonTitle"    to getLocalizedString(R.string.button_send),
        "wrongPassTitle"     to getLocalizedString(R.string.wrong_pass)
    )

    /**
     * Does nothing when detached; Yes sends the protocol, while No moves back one page.
     */
    private fun showSendConfirmation() {
        if (context != null) {
            yesNoDialog(
                "${getLocalizedString(R.string.attention)}!",
                getLocalizedString(R.string.doYouWantSendHandover),
                { _, _ -> sendProtocol() },
                { _, _ -> previousPage.invoke() },
                getLocalizedString(R.string.yes),
                getLocalizedString(R.string.no)
            )
        }
    }

    /**
     * Runs on ioDispatcher from sendProtocol and switches to mainDispatcher for all UI work. With
     * no linked protocol id, or a fetch status other than 0, it goes straight to the handover
     * menu. Otherwise it fetches the full protocol too and asks whether to continue with the
     * linked one.
     */
    private suspend fun redirectToAnotherProtocolOrFinish() {
        val actIdForProtocolStart = getScenario().handoverProtocolDto.protocolData?.isSetWithProtocolId ?: run{
            withContext(mainDispatcher) { navigateToMainHandover() }
            return
        }
        val resultForProtocolStart = getScenario().fetchVehicleInfo(actIdForProtocolStart)
        if (resultForProtocolStart.status != 0) {
            withContext(mainDispatcher) { navigateToMainHandover() }
            return
        }
        val actId = getScenario().handoverProtocolDto.protocolData?.fullProtocolNumber!!
        val resultForFullProtocol = getScenario().fetchVehicleInfo(actId)

        // If the context is already gone, it falls back to navigateToMainHandover, which itself
        // does nothing unless the fragment is still added.
        context?.let {
            withContext(mainDispatcher){
                yesNoDialog(
                    "${getLocalizedString(R.string.attention)}!", String.format(
                        getLocalizedString(R.string.inSetWith),
                        resultForFullProtocol.inSetWithId,
                        resultForProtocolStart.inSetWithId,
                    resultForProtocolStart.inSetWithId),
                    { _, _ -> returnToScenario(actIdForProtocolStart) },
                    { _, _ -> navigateToMainHandover() },
                    getLocalizedString(R.string.yes), getLocalizedString(R.string.no)
                )
            }
        } ?: withContext(mainDispatcher) { navigateToMainHandover() }
    }

    /**
     * The scenario is always reset; the parent pager is rebuilt for actId only when it is
     * non-null, and the parent must be a ProtocolBaseScenario or the cast throws.
     */
    private fun returnToScenario(actId: String?) {
        getScenario().reset()
        if (actId != null) {
            (requireParentFragment() as ProtocolBaseScenario<*>).apply {
                detachPagerCallback()
                setupAdapter(actId)
            }
        }
    }

    /**
     * An IllegalStateException from the reset, the flag change or the menu click is only logged at
     * debug level, so the page stays as it is.
     */
    private fun navigateToMainHandover() {
        if (isAdded) {
            try {
                getScenario().reset()
                setHandoverEnabled(false)
                (activity as? MainActivity)?.leftMenu?.clickMenu(MainMenuItem.HandoverProtocol)
            } catch (e: IllegalStateException) {
                e.message?.let { LogFacade.debug("Handover", it) }
            }
        }
    }

    /**
     * The coroutine is tied to the page lifecycle, so the delayed scroll is cancelled if the
     * lifecycle is destroyed within the one-second wait.
     */
    private fun scrollDown() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            delay(1000)
            viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * The no-authorization prompt's No button does nothing, leaving the user on this page, unlike
     * showSendConfirmation where No goes back a page.
     */
    private fun confirmSend(withoutAuth: Boolean) {
        if (!withoutAuth) {
            showSendConfirmation()
        } else {
            yesNoDialog(
                "${getLocalizedString(R.string.attention)}!",
                getLocalizedString(R.string.sendProtocolWithoutAuthorization),
                { _, _ -> sendProtocol() },
                { _, _ -> },
                getLocalizedString(R.string.yes),
                getLocalizedString(R.string.no)
            )
        }
    }

    /**
     * The four scenario calls run in this order inside GlobalScope, so the sequence is not
     * cancelled with the page. The redirect decision comes only after the photo info step.
     */
    private fun sendProtocol() {
        viewBinding.waitProgress.visibility = View.VISIBLE
        GlobalScope.launch(ioDispatcher) {
            getScenario().prepareForSync()
            getScenario().submitHandover()
            getScenario().finishHandover()
            getScenario().sendPhotoInfoIfNeeded()
            redirectToAnotherProtocolOrFinish()
        }
    }

    /**
     * Clears the authorization outcome each time the page resumes, so a new send click starts from
     * a fresh state.
     */
    override fun onResume() {
        super.onResume();
        withoutAuthorization = false
        invalidResult = false
    }

    /**
     * Goes to the previous page first, then leaves the return value to the base class.
     */
    override fun onBackPress(): Boolean {
        previousPage.invoke()
        invalidResult = false
        return super.onBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageTitle = getLocalizedString(R.string.signature)
    }

    /**
     * Register the password authorization activity launcher.
     * Call this from initViews() when transfereeRequired is true.
     */
    private fun registerAuthorizationLauncher() {
        // Both flags must be present. Example: authorized true and secondary false stores both on
        // protocolData, gives withoutAuthorization true and fullyAuthorized false, and shows the
        // send-without-authorization prompt. A result missing either flag only sets invalidResult,
        // and nothing is sent.
        passAuthorizationContract = registerForActivityResult(PassAuthorizationContract()) { result ->
            val authorized = result?.authorizedFlag
            val secondary = result?.secondaryFlag
            if (authorized != null && secondary != null) {
                getScenario().handoverProtocolDto.protocolData?.providerAuthorized = authorized
                getScenario().handoverProtocolDto.protocolData?.receiverAuthorized = secondary
                withoutAuthorization = !authorized || !secondary
                fullyAuthorized = authorized && secondary
                confirmSend(withoutAuthorization)
            } else {
                invalidResult = true
            }
        }
    }

    /**
     * Apply localized texts to signature widgets.
     */
    private fun applySignatureTexts() {
        // Transferor signature
        transferorSignView?.setContentText(getLocalizedString(R.string.transferorSignature))
        transferorSignView?.setButtonLabel(getLocalizedString(R.string.sign))
        // The visible labels and these widget properties get the same strings, so a language
        // switch updates both.
        transferorSignView?.textToSign = getLocalizedString(R.string.transferorSignature)
        transferorSignView?.sendButtonText = getLocalizedString(R.string.sign)
        transferorSignView?.clearButtonText = getLocalizedString(R.string.clear)

        // Transferee signature
        transfereeSignView?.setContentText(getLocalizedString(R.string.transfereeSignature))
        transfereeSignView?.setButtonLabel(getLocalizedString(R.string.sign))
        transfereeSignView?.textToSign = getLocalizedString(R.string.transfereeSignature)
        transfereeSignView?.sendButtonText = getLocalizedString(R.string.sign)
        transfereeSignView?.clearButtonText = getLocalizedString(R.string.clear)
    }

    /**
     * Add header views (attention, message) to the layout.
     * Stores references for language updates.
     */
    private fun addHeaderViews(message: String) {
        // Kept in fields so updateHeaderTexts can relabel them. The text sizes are in sp (60 on
        // tablets, 40 otherwise), and the margins are raw pixels.
        attentionView = TextView(requireContext()).apply {
            text = getLocalizedString(R.string.attention)
        }
        attentionView?.textSize = if (isTablet()) 60f else 40f
        attentionView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        attentionView?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 10
            leftMargin = 10
            rightMargin = 10
            gravity = Gravity.CENTER_HORIZONTAL
        }
        viewBinding.signatureLayout.addView(attentionView)

        messageView = TextView(requireContext()).apply {
            text = message
        }
        messageView?.textSize = if (isTablet()) 30f else 25f
        messageView?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 10
            leftMargin = 10
            rightMargin = 10
            gravity = Gravity.TOP
        }
        viewBinding.signatureLayout.addView(messageView)
    }

    /**
     * Update header text views for language change.
     */
    private fun updateHeaderTexts(message: String) {
        // Both views are null when initViews added no header, which makes these assignments
        // no-ops.
        attentionView?.text = getLocalizedString(R.string.attention)
        messageView?.text = message
    }

    /**
     * Add signature views for transferor and transferee.
     */
    private fun addSignatureViews() {
        // The same localized string serves as both arguments; the widgets are kept for
        // applySignatureTexts, loadData and isSignatureMissing.
        transferorSignView = createSignature(
            getLocalizedString(R.string.transferorSignature),
            getLocalizedString(R.string.transferorSignature)
        ).also {
            viewBinding.signatureLayout.addView(it, DimensionUtils.matchWidthParams())
        }

        transfereeSignView = createSignature(
            getLocalizedString(R.string.transfereeSignature),
            getLocalizedString(R.string.transfereeSignature)
        ).also {
            viewBinding.signatureLayout.addView(it, DimensionUtils.matchWidthParams())
        }
    }

    /**
     * Check if required signatures are missing.
     */
    private fun isSignatureMissing(): Boolean {
        // Only checked when transferorRequired is true, and then either empty widget blocks the
        // send. A widget that was never created counts as not empty, because null == true is
        // false.
        if (transferorRequired == true) {
            if (transferorSignView?.isEmpty() == true || transfereeSignView?.isEmpty() == true) {
                return true
            }
        }
        return false
    }

    /**
     * btnGo is lateinit, so this must not run before initViews has created it.
     */
    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)

        // Update page title
        pageTitle = getLocalizedString(R.string.signature)

        // Update go button
        btnGo.setText(getLocalizedString(R.string.button_send))

        // Update signature widgets (buttons + texts)
        applySignatureTexts()

        // Update header texts
        if (transferorRequired == true || transfereeRequired == true) {
            // Repeats the initViews header condition so text is set only on views that were
            // actually added.
            if (transferorRequired == false) {
                updateHeaderTexts(getLocalizedString(R.string.handoverPasswordAuthorization))
            }
        } else {
            updateHeaderTexts(getLocalizedString(R.string.protocolNotAuthorized))
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandoverSignatureBinding = HandoverSignatureBinding.inflate(inflater, container, false)

    /**
     * Always empty, so validation never reports a message for this page.
     */
    override fun getValidationMessage(): String = ""

    override fun initViews(view: View) {
        // Header choice: both null or false gives protocolNotAuthorized, (false, true) gives the
        // password notice, and transferorRequired true, or (null, true), adds no header.
        if (transferorRequired == true || transfereeRequired == true) {
            if (transferorRequired == false) {
                // authorization by password only
                addHeaderViews(getLocalizedString(R.string.handoverPasswordAuthorization))
            }
        } else {
            addHeaderViews(getLocalizedString(R.string.protocolNotAuthorized))
        }

        if (transferorRequired == true) {
            addSignatureViews()
        }

        // Registers the result callback here, before any send click can launch it.
        if (transfereeRequired == true) {
            registerAuthorizationLauncher()
        }

        // The first label comes from the fragment's getText; updateLanguageUi later replaces it
        // with the localized string.
        btnGo = MaterialButton(requireContext()).apply {
            text = getText(R.string.button_send)
        }
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.topMargin = 50
        lp.rightMargin = 10
        lp.gravity = Gravity.END
        btnGo.layoutParams = lp
        // The text size is set in pixels from the dimension resource. The 65 dp minimum height is
        // turned into pixels, so a density of 2.0 gives 130.
        btnGo.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.defaultTextSizeXLarge))
        btnGo.minimumHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            65F, resources.displayMetrics
        ).toInt()

        // Added last, so the button sits below the header and signatures in signatureLayout.
        viewBinding.signatureLayout.addView(btnGo)
    }

    override fun initListeners() {}

    override fun loadData() {
        if (transferorRequired == true) {
            // Each signature copies the widget's signParam into protocolData as the provider or
            // receiver signature, then scrolls to show the send button.
            transferorSignView?.onSignListener = { getScenario().handoverProtocolDto.protocolData?.signatureProvider = transferorSignView?.signParam; scrollDown() }
            transfereeSignView?.onSignListener = { getScenario().handoverProtocolDto.protocolData?.signatureReceiver = transfereeSignView?.signParam; scrollDown() }
        }

        // A missing signature shows a dialog only. Otherwise, when transfereeRequired is true, the
        // passwords are checked first, and the confirmation comes from the result callback.
        btnGo.setOnClickListener {
            val signatureIsMissing = isSignatureMissing()

            if (signatureIsMissing) {
                okDialog(getLocalizedString(R.string.signatureRequired))
            } else {
                if (transfereeRequired == true) {
                    passAuthorizationContract.launch(buildPasswordAuthParams())
                } else {
                    showSendConfirmation()
                }
            }
        }
    }
}
