/*
 * Builds the scenario form widgets: labels, option groups, yes/no views, edit fields and field
 * rows, conditional fields, photo, signature and time fields, and layouts, each created on the
 * activity from requireActivity, the only member without a body. The string-resource overloads
 * resolve their text through that activity and pass it on to the string-based builders, so each
 * widget type is built in one place. Any call needs requireActivity to return an activity, since
 * every builder goes through it.
 */
package com.fs.tms.ui.scenarios.widgets

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.fs.activities.R
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText.FieldMode
import app.util.EventType
import app.ui.UnderlinedTextView

interface WidgetFactory {
    fun requireActivity(): FragmentActivity

    fun createOptions(strings: Array<String>): OptionGroupView =
        OptionGroupView(requireActivity(), list = strings)

    /**
     * Resolves each id to its string in order, then reuses createOptions.
     */
    fun createOptionsFromResIds(stringResources: Array<Int>) =
        createOptions(stringResources.map { requireActivity().getString(it) }.toTypedArray())

    fun createTextButton(text: String): YesNoRadioView =
        YesNoRadioView(requireActivity(), text = text)

    /**
     * Both arguments have defaults: no hint and FieldMode.STRING.
     */
    fun createField(hint: String = "", mode: FieldMode = FieldMode.STRING): ScenarioEditText =
        ScenarioEditText(requireActivity(), mode = mode, hintText = hint)

    // A hint resource of -1 stands for no hint.
    fun createTextWithField(
        @StringRes textRes: Int,
        @StringRes hintRes: Int = -1,
        mode: FieldMode = FieldMode.STRING
    ): FieldRow = createTextInput(
        content = (requireActivity().getString(textRes)),
        hint = (if (hintRes == -1) "" else requireActivity().getString(hintRes)),
        mode
    )

    /**
     * Resolves resources like createTextWithField but goes through createFieldWithText, which
     * keeps FieldRow's default fieldFirst instead of passing false.
     */
    fun createFieldWithTextRes(
        @StringRes textRes: Int,
        @StringRes hintRes: Int = -1,
        mode: FieldMode = FieldMode.STRING
    ): FieldRow = createFieldWithText(
        content = (requireActivity().getString(textRes)),
        hint = (if (hintRes == -1) "" else requireActivity().getString(hintRes)),
        mode
    )

    fun createFieldWithText(
        content: String,
        hint: String,
        mode: FieldMode
    ): FieldRow = FieldRow(
        context = requireActivity(),
        hint = hint,
        content = content,
        mode = mode
    )

    /**
     * The ifText becomes the row's condition text, with hint and mode for its field.
     */
    fun createConditionalField(
        ifText: String,
        hint: String,
        mode: FieldMode
    ): CheckFieldRow = CheckFieldRow(
        requireActivity(),
        ifText = ifText,
        mode = mode,
        hint = hint
    )

    /**
     * Built with the default scenarioText style.
     */
    fun createLabel(content: CharSequence): TextView =
        ScenarioTextView(requireActivity(), content = content)

    /**
     * The required flag is set after construction and defaults to true; createPhotoField passes
     * false.
     */
    fun createPhoto(
        useDocumentTypeSelection: Boolean = false,
        title: String? = null,
        docType: EventType = EventType.DEFAULT,
        showCheckBox: Boolean = false,
        isRequired: Boolean = true
    ): PhotoWidget = PhotoWidget(
        requireActivity(),
        title = title,
        useDocumentTypeSelection = useDocumentTypeSelection,
        docType = docType,
        showCheckbox = showCheckBox
    ).also { it.required = isRequired }

    /**
     * Every text argument is optional and is passed through unchanged, null included.
     */
    fun createSignature(
        content: String? = null,
        textToSign: String? = null,
        sendButtonText: String? = null,
        clearButtonText: String? = null
    ): SignatureWidget = SignatureWidget(
        requireActivity(),
        content = content,
        textToSign = textToSign,
        sendButtonText = sendButtonText,
        clearButtonText = clearButtonText
    )

    /**
     * Resolves the title from a resource and passes it to the String overload below.
     */
    fun createTimeField(
        @StringRes timeRes: Int,
        initialMinutes: Int? = null
    ): TimeField = createTimeField(requireActivity().getString(timeRes), initialMinutes)

    /**
     * Each layout gets a new generated id and full-width, wrap-height params; the theme style goes
     * in as the default style resource.
     */
    fun createLinearLayout(vertical: Boolean = true): LinearLayout = LinearLayout(requireActivity(), null, 0, R.style.FSAppTheme)
        .apply {
            id = View.generateViewId()
            layoutParams = DimensionUtils.matchWidthParams()
            orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        }

    /**
     * Passes fieldFirst as false, unlike createFieldWithText.
     */
    fun createTextInput(
        content: String,
        hint: String,
        mode: FieldMode
    ) = FieldRow(
        context = requireActivity(),
        content = content,
        hint = hint,
        mode = mode,
        fieldFirst = false
    )

    /**
     * The title is shown only when it is not blank, and initialMinutes fills both fields.
     */
    fun createTimeField(
        text: String,
        initialMinutes: Int?
    ) = TimeField(
        requireActivity(),
        text = text,
        initialMinutes = initialMinutes
    )

    /**
     * Resolves the string resource and reuses createLabel.
     */
    fun createLabel(@StringRes textRes: Int): TextView = createLabel(requireActivity().getString(textRes))

    /**
     * Unlike createLabel, this builds an UnderlinedTextView.
     */
    fun createLabelView(content: CharSequence): TextView = UnderlinedTextView(requireActivity(), content)

    /**
     * Built with no text.
     */
    fun createTextButtonEmpty() = YesNoRadioView(requireActivity())

    /**
     * Resolves each id to its string in order, then builds a CheckBoxGroup through
     * createSpinnerFromStrings.
     */
    fun createSpinnerFromResIds(
        stringResources: Array<Int>
    ): CheckBoxGroup {
        val strs = stringResources.map { requireActivity().getString(it) }.toTypedArray()

        return createSpinnerFromStrings(strs)
    }

    fun createSpinnerFromStrings(strings: Array<String>) = CheckBoxGroup(requireActivity(), list = strings)

    /**
     * Resolves the text resource and reuses the String overload.
     */
    fun createTextButton(@StringRes textRes: Int): YesNoRadioView =
        createTextButton(requireActivity().getString(textRes))

    /**
     * Unlike the other createField, both arguments are required and the hint comes from a
     * resource.
     */
    fun createField(hintRes: Int, mode: FieldMode) =
        ScenarioEditText(requireActivity(), hintText = requireActivity().getString(hintRes), mode = mode)

    /**
     * Never required. The title is shown as the photo widget's title.
     */
    fun createPhotoField(
        title: String? = null,
        docType: EventType = EventType.DEFAULT
    ) = createPhoto(title = title, docType = docType, isRequired = false)

    /**
     * Passes an empty hint and FieldMode.NONE.
     */
    fun createConditionalFieldFromRes(@StringRes textRes: Int) =
        createConditionalField(ifText = requireActivity().getString(textRes), hint = "", mode = FieldMode.NONE)

    /**
     * Resolves both the condition text and the hint from resources.
     */
    fun createConditionalFieldWithRes(@StringRes textRes: Int, @StringRes hintRes: Int, mode: FieldMode) =
        createConditionalField(
            ifText = requireActivity().getString(textRes),
            hint = requireActivity().getString(hintRes),
            mode = mode
        )

    /**
     * Same as createLabel but styled with scenarioTextHint instead of scenarioText.
     */
    fun createScenarioLabel(content: CharSequence): TextView =
        ScenarioTextView(
            requireActivity(),
            style = R.style.scenarioTextHint,
            content = content
        )
}
