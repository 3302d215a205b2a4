/*
 * Edits or shows one damage entry: onCreate reads the "readOnly" flag and a "damage" string from
 * the arguments and hands both to DamageDetailViewModel. The view model drives the screen through
 * flows that are collected only while the view is started: date text, selected damage type,
 * photos, button visibility and toast messages. User input goes back through view-model calls.
 * When protocolChannel emits, the damage is serialized with Gson and posted as the "damageResult"
 * fragment result before the fragment pops itself. Camera photos come from a launcher registered
 * in onCreate and unregistered in onDestroy.
 */
package com.fs.handover_protocol.ui.damages

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fs.blobFiles.data.BlobFile
import app.di4.ComponentHolder
import app.damage2.DamageDetailViewModel
import app.keyboard.hideKeyboard
import app.ui.binding.DamageDetailBinding
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import com.google.gson.Gson
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.registerDefault

class DamageDetailFragment : BaseFragment<DamageDetailBinding>() {

    /**
     * onCreate uses this factory to build vm, so injection must have happened before onCreate
     * runs.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private lateinit var vm: DamageDetailViewModel
    private lateinit var photoResultLauncher: ActivityResultLauncher<PhotoInput>

    @Inject
    lateinit var gson: Gson

    /**
     * Defaults to false when the argument is missing. onViewCreated and most click handlers read
     * it to block edits.
     */
    private var readOnly = false

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        DamageDetailBinding.inflate(inflater, parent, false)

    override fun injectDagger() {
        ComponentHolder.handoverComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the provider to this fragment keeps the same view model across configuration
        // changes.
        vm = ViewModelProvider(this, vmFactory)[DamageDetailViewModel::class.java]
        readOnly = arguments?.getBoolean("readOnly") ?: false
        // May be null. It is passed through unchanged for the view model to interpret.
        val damage = arguments?.getString("damage")
        vm.loadProtocol(damage, readOnly)

        // Activity-result launchers must be registered before the fragment reaches STARTED, which
        // is why this happens in onCreate and not when the button is clicked.
        photoResultLauncher = registerForActivityResult(CameraPhotoContract()) { result ->
            onPhotoResult(result)
        }

    }

    override fun onDestroy() {
        photoResultLauncher.unregister()
        super.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable, focusable root receives the touches that handleOutsideTouch inspects and
        // can take focus after the comment field gives it up.
        viewBinding.root.isClickable = true
        viewBinding.root.isFocusable = true
        viewBinding.root.isFocusableInTouchMode = true

        viewBinding.root.setOnTouchListener(::handleOutsideTouch)

        // In read-only mode no radio listeners are installed and Save is hidden. Cancel,
        // relabelled OK, then only closes the screen.
        if (readOnly) {
            viewBinding.damagesDetailsSaveButton.visibility = View.GONE
            viewBinding.damagesDetailsCancelButton.text = getString(R.string.ok)
            viewBinding.damageCommentEditText.isEnabled = false
            disableRadioButtons()
        } else {
            viewBinding.damagesDetailsCancelButton.text = getString(R.string.cancel)
            viewBinding.damagesDetailsSaveButton.setOnClickListener(::onSaveClicked)
            setupRadioGroup(
                arrayOf(
                    viewBinding.damageTypeScratchRadio,
                    viewBinding.damageTypeDentRadio,
                    viewBinding.damageTypeHoleRadio,
                    viewBinding.damageTypeNoneRadio
                )
            ) { id -> onDamageTypeChanged(id) }
        }

        // Set once when the view is created. Later changes in the view model do not update the
        // field.
        viewBinding.damageCommentEditText.setText(vm.getComment())

        // These listeners are set in both modes, and each handler checks readOnly itself where
        // needed.
        viewBinding.damagesDetailsCancelButton.setOnClickListener(::onCancelClicked)
        viewBinding.damageDetailsCalendarButton.setOnClickListener(::onDateClicked)
        viewBinding.damageTakePhotoButton.setOnClickListener(::onAddPhotoClicked)
        viewBinding.damagePhotoGallery.setOnDeleteDocumentListener(::onPhotoDeleted)
        viewBinding.damageFetchPhotosButton.setOnClickListener(::onFetchPhotosClicked)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and restarts on start. Each launch is a
            // separate coroutine, so one suspended collector cannot block the others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { vm.dateText.collect { viewBinding.damageDatePickerTextView.text = it } }

                // In editable mode, setting isChecked here fires the setupRadioGroup listeners,
                // which report the type back to vm.onDamageTypeSelected.
                launch { vm.selectedDamageType.collect { checkDamageType(it) } }

                launch { vm.photos.collect { showPhotos(it) } }

                launch { vm.canAddPhoto.collect { viewBinding.damageTakePhotoButton.isVisible = it } }

                launch { vm.showFetchButton.collect { viewBinding.damageFetchPhotosButton.isVisible = it } }

                launch { vm.isFetching.collect { viewBinding.damagePhotoProgress.isVisible = it } }

                launch {
                    vm.messageChannel.collect {
                        // Each emitted value is a string resource id.
                        Toast.makeText(requireContext(), getString(it), Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    vm.protocolChannel.collect { damage ->
                        val result = Bundle().apply {
                            // The result holds the damage as JSON under "damage". The caller
                            // listens for the "damageResult" key.
                            putString("damage", gson.toJson(damage))
                        }
                        parentFragmentManager.setFragmentResult("damageResult", result)
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    // Damage types: 1 = none, 2 = scratch, 3 = dent, 4 = hole, -1 = nothing selected
    private fun onDamageTypeChanged(buttonId: Int) {
        // Any id not listed maps to -1.
        val type = when (buttonId) {
            R.id.damageTypeScratchRadio -> SCRATCH
            R.id.damageTypeDentRadio -> DENT
            R.id.damageTypeHoleRadio -> HOLE
            R.id.damageTypeNoneRadio -> NO_DAMAGE
            else -> -1
        }
        vm.onDamageTypeSelected(type)
    }

    /**
     * Makes separate buttons mutually exclusive. Example: with Scratch checked, tapping Dent fires
     * Dent's listener, which unchecks Scratch. Scratch's listener sees isChecked false and does
     * nothing. Then Dent's id is reported.
     */
    private fun setupRadioGroup(buttons: Array<CompoundButton>, onChecked: (Int) -> Unit) {
        // Guards against re-entrant callbacks while the other buttons are unchecked
        var inProgress = false

        buttons.forEach { button ->
            button.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!inProgress && isChecked) {
                    inProgress = true
                    buttons.forEach { b -> if (b !== buttonView) b.isChecked = false }
                    inProgress = false
                    onChecked(buttonView.id)
                }
            }
        }

        // A button already checked, for example by checkDamageType, is reported once through
        // onChecked during setup. If none is checked, nothing is reported.
        val defaultButton = buttons.firstOrNull { it.isChecked }
        if (defaultButton != null && !defaultButton.isChecked) defaultButton.isChecked = true
        if (defaultButton != null) onChecked(defaultButton.id)
    }

    /**
     * A known type checks exactly its button and unchecks the other three. Unknown values such as
     * -1 leave the buttons untouched.
     */
    private fun checkDamageType(type: Int) {
        val id = when (type) {
            NO_DAMAGE -> R.id.damageTypeNoneRadio
            SCRATCH -> R.id.damageTypeScratchRadio
            DENT -> R.id.damageTypeDentRadio
            HOLE -> R.id.damageTypeHoleRadio
            else -> null
        }
        if (id != null) {
            listOf(
                viewBinding.damageTypeScratchRadio,
                viewBinding.damageTypeDentRadio,
                viewBinding.damageTypeHoleRadio,
                viewBinding.damageTypeNoneRadio
            ).forEach { button -> button.isChecked = button.id == id }
        }
    }

    /**
     * Read at save time. If several buttons are checked, the first match in this order wins, and
     * -1 means none is checked.
     */
    private fun selectedDamageType(): Int {
        return when {
            viewBinding.damageTypeNoneRadio.isChecked -> NO_DAMAGE
            viewBinding.damageTypeScratchRadio.isChecked -> SCRATCH
            viewBinding.damageTypeDentRadio.isChecked -> DENT
            viewBinding.damageTypeHoleRadio.isChecked -> HOLE
            else -> -1
        }
    }

    /**
     * With no listeners and a touch listener that consumes every event, the user cannot change the
     * checked state. Only checkDamageType changes it.
     */
    private fun disableRadioButtons() {
        listOf(
            viewBinding.damageTypeScratchRadio,
            viewBinding.damageTypeDentRadio,
            viewBinding.damageTypeHoleRadio,
            viewBinding.damageTypeNoneRadio
        ).forEach { rb ->
            rb.setOnCheckedChangeListener(null)
            rb.isEnabled = true
            rb.isClickable = false
            rb.isFocusable = false
            rb.setOnTouchListener { _, _ -> true }
            rb.alpha = 0.7f
        }
    }

    private fun onPhotoResult(result: PhotoResult) {
        vm.onAddLocalPhoto(result.path)
    }

    /**
     * Runs on the first touch of each gesture. A focused comment field loses focus and hides the
     * keyboard when the raw touch point falls outside its global visible rectangle.
     */
    private fun handleOutsideTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val focused = requireActivity().currentFocus
            if (focused is EditText) {
                val outRect = Rect()
                focused.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focused.clearFocus()
                    hideKeyboard(focused)
                }
            }
        }
        // Returning false leaves the event unconsumed, so normal handling continues.
        return false
    }

    private fun onSaveClicked(v: View) {
        // Comment and type are read from the views at click time, and the type is -1 when no
        // button is checked.
        vm.onSave(viewBinding.damageCommentEditText.text.toString(), selectedDamageType())
    }

    private fun onCancelClicked(v: View) {
        // Closes the screen without setting "damageResult", so the caller gets no result.
        parentFragmentManager.popBackStack()
    }

    private fun onDateClicked(v: View) {
        if (!readOnly) showDatePicker()
    }

    private fun onAddPhotoClicked(v: View) {
        if (!readOnly) {
            // The outcome arrives later through the callback registered in onCreate, which calls
            // onPhotoResult.
            photoResultLauncher.registerDefault()
        }
    }

    private fun onPhotoDeleted(file: BlobFile) {
        // Deletions from the gallery are ignored in read-only mode.
        if (!readOnly) vm.onRemovePhoto(file.path)
    }

    private fun onFetchPhotosClicked(v: View) {
        // Unlike adding or deleting, fetching is allowed in read-only mode.
        vm.onFetchPhotos()
    }

    private fun showPhotos(photos: List<BlobFile>) {
        // The gallery is rebuilt from scratch on every emission of the photo list.
        viewBinding.damagePhotoGallery.removeAllViews()
        photos.forEach { p -> viewBinding.damagePhotoGallery.addDocument(p, true) }
    }

    private fun showDatePicker() {
        // The dialog always opens at today's date, not at the date already stored.
        val cal = Calendar.getInstance()

        val dpd = DatePickerDialog(requireContext(), R.style.damageDatePickerDialogStyle, ::onDateSet, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])

        dpd.show()
    }

    private fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        val cal = Calendar.getInstance()
        // Month is zero-based, as DatePicker delivers it. Picking 5 March gives month 2. Hour,
        // minute and second are zeroed in the device's default time zone.
        cal.set(year, month, day, 0, 0, 0)
        vm.onDateSelected(cal.timeInMillis)
    }
}
