/*
 * Hosts a photo gallery with buttons to take, pick or scan a photo, and turns each returned file
 * into a `BlobFile` in the gallery. The caller supplies activity-result launchers through
 * `setLaunchers`, and each button picks the first launcher whose contract writes the matching
 * "mode_key" extra into its intent. The caller feeds each result back through `handleResult`. The
 * document type comes either from a dialog or from the first type in the `docType` category. The
 * coroutine job lives from window attach to detach and runs lookups on the IO dispatcher. A photo
 * checkbox enables the buttons and decides whether `getPhotos` returns anything.
 */
package com.fs.tms.ui.scenarios.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.TooltipCompat
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.R
import com.fs.db.Doc_types
import com.fs.db.FleetLookups
import com.fs.widgets.SavingFrameLayout
import com.fs.widgets.MsgBox
import eu.zalvelin.fs.commons.logger.LogFacade
import app.util.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.DefaultPhotoInput
import photo.PhotoInput
import photo.PhotoResult
import app.util2.AndroidUtil
import app.ui.binding.PhotoWidgetBinding
import kotlin.coroutines.CoroutineContext

@SuppressLint("ViewConstructor")
class PhotoWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    title: String? = null,
    private val useDocumentTypeSelection: Boolean = false,
    private val docType: EventType = EventType.DEFAULT,
    pickPhoto:Boolean=true,
    showCheckbox: Boolean = false,
    usePhotosChecked: Boolean = true,
) :
    SavingFrameLayout(context, attrs, defStyleAttr), ScenarioWidget , CoroutineScope{

    companion object

    private val binding =
        PhotoWidgetBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)
    override var required: Boolean = false

    /**
     * Order matters: when two launchers write the same mode, only the first one found is ever
     * launched.
     */
    private val launchers: MutableList<ActivityResultLauncher<PhotoInput>> = mutableListOf()
    /**
     * Invoked only if `showCheckbox` was true, since only then is the checkbox listener attached.
     */
    private var onSelectionChanged: ((Boolean) -> Unit)? = null

    protected var mKey: String = ""

    /**
     * A key of scenario to which this widget is assigned
     */
    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    init {
        if (title != null) {
            binding.takePhotoTitle.text = title
        }
        // From API 26 on, no tooltip is set here; TooltipCompat is applied only on older versions.
        if (!AndroidUtil.isAtLeastApi26()) {
            TooltipCompat.setTooltipText(binding.pickPhotoButton, context.getString(R.string.pick_photo))
            TooltipCompat.setTooltipText(binding.takePhotoButton, context.getString(R.string.takePhoto))
            TooltipCompat.setTooltipText(binding.scanDocumentButton, context.getString(R.string.scanDocument))
        }
        if(!pickPhoto){
            binding.pickPhotoButton.visibility=GONE
        }
        // The checkbox state is set before its listener is attached, so the buttons are synced by
        // hand here and `onSelectionChanged` is not fired. The state applies even when the
        // checkbox stays hidden, so `usePhotosChecked = false` with no checkbox makes `getPhotos`
        // always empty.
        setChecked(usePhotosChecked)
        setButtonsEnabled(usePhotosChecked)
        if(showCheckbox){
            binding.photoCheckBox.visibility=VISIBLE
            binding.photoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                setButtonsEnabled(isChecked)
                onSelectionChanged?.invoke(isChecked)
            }
        }
        binding.takePhotoButton.setOnClickListener {
            openCamera()
        }
        binding.pickPhotoButton.setOnClickListener {
            openGallery()
        }
    }

    private fun dispatchScenario(scenarioKey: String, flotaDocType: Int) {
        // The photo path becomes the BlobFile key in the SCENARIOS bucket, tagged with the chosen
        // document type id.
        binding.photoGallery.addDocument(
            BlobFile(
                scenarioKey, BlobFile.Bucket.SCENARIOS,
                flotaDocType
            )
        )
    }

    private fun setButtonsEnabled(isEnabled:Boolean){
        binding.takePhotoButton.isEnabled = isEnabled
        binding.pickPhotoButton.isEnabled = isEnabled
        binding.scanDocumentButton.isEnabled = isEnabled
    }

    private fun findDocTypeId(docType: EventType): Int? {
        // The category passed is the enum's ordinal, so reordering the `EventType` constants
        // changes which category is queried. Only the first type returned is used.
        val types = Doc_types.getByCategory(docType.ordinal)
        if (types.isEmpty()) {
            return null
        }

        return types[0].flota_doc_type_id
    }

    private fun selectDocument(path: String) {
        if (useDocumentTypeSelection) {
            showDocumentTypeSelection(path)
        } else {
            val id = findDocTypeId(docType)
            // With no type for the category, the user sees a message and the photo is not added to
            // the gallery.
            if (id == null) {
                val ad = MsgBox.makeText(
                    context,
                    context.getString(R.string.attention) + "!",
                    context.getString(R.string.NoCategoryForDocument) + " " + context.getString(
                        R.string.ContactWithDispatcher
                    ),
                    context.getString(R.string.ok)
                )
                ad.show()
                return
            }
            dispatchScenario(path, id)
        }
    }

    // Launchers are told apart by the mode their contract writes into the intent
    private fun openGallery(){
        val photoInput= DefaultPhotoInput()
        // An intent is built only to read its mode extra. If no launcher matches, the click does
        // nothing.
        val launcher= launchers.find { launcher ->
            val intent = launcher.contract.createIntent(context, photoInput)
            intent.getStringExtra("mode_key")== "GALLERY"
        }
        launcher?.launch(photoInput)
    }

    private fun scanDocument() {
        val photoInput= DefaultPhotoInput()
        LogFacade.debug("Photo", "Scan document button clicked: ${launchers.size}")
        val launcher= launchers.find { launcher ->
            LogFacade.debug("Photo", "Scan document button clicked: looking for contract")
            val intent = launcher.contract.createIntent(context, photoInput)
            intent.getStringExtra("mode_key")== "SCANNED_DOCUMENT"
        }
        launcher?.launch(photoInput)
    }

    private fun showDocumentTypeSelection(path: String) {
        // Runs on IO through `coroutineContext`, so the lookup stays off the main thread. The
        // dialog is then shown on Main. If the view detaches first, the job is cancelled and no
        // dialog appears.
        launch {
            val list = FleetLookups.getDocTypes(emptyList())
            withContext(Dispatchers.Main)
            {
                DocTypeDialog(
                    context,
                    list
                )
                    .show {
                        // `it` is the document type id chosen in the dialog.
                        dispatchScenario(path, it)
                    }
            }
        }
    }

    private fun hasScanLauncher(): Boolean {
        // True only when the resource flag is on and at least one launcher's contract writes the
        // scanned-document mode.
        if(resources.getBoolean(R.bool.showScanDocument)){
            if (launchers.isNotEmpty()) {
                for (launcher in launchers) {
                    val intent = launcher.contract.createIntent(context, DefaultPhotoInput())
                    if (intent.getStringExtra("mode_key") == "SCANNED_DOCUMENT") {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun openCamera() {
       val photoInput= DefaultPhotoInput()
       val launcher= launchers.find { launcher ->
           val intent = launcher.contract.createIntent(context, photoInput)
           intent.getStringExtra("mode_key")== "CAMERA"
       }
        launcher?.launch(photoInput)
    }

    fun clearLaunchers() {
        // Every old launcher is unregistered before the list is emptied, so replaced launchers no
        // longer receive results.
        launchers.forEach {
            it.unregister()
        }
        launchers.clear()
    }

    override fun isEmpty() = binding.photoGallery.noDocumentsToSend()

    fun clearPhotos() {
        binding.photoGallery.clearDocuments()
    }

    fun isUsePhotosChecked() : Boolean{
        return binding.photoCheckBox.isChecked
    }

    /**
     * Returns an empty list whenever the checkbox is unchecked, even if the gallery holds
     * documents.
     */
    fun getPhotos() : List<BlobFile> {
        if(isUsePhotosChecked()) {
            return binding.photoGallery.getDocumentsPhotoToSend()
        }else{
            return mutableListOf()
        }
    }

    /**
     * Created in `onAttachedToWindow`, with a fresh Job on each attach, so the widget can launch
     * again after a detach has cancelled the previous job.
     */
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job = Job()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }

    /**
     * A non-empty path is stored as a document. An empty path shows the cancel reason if one is
     * present, and otherwise does nothing.
     */
    fun handleResult(result: PhotoResult) {
                if (result.path.isNotEmpty()) {
                    selectDocument(result.path)
                } else {
                    val cancelReason = result.cancelReason
                    if (cancelReason != null) {
                        MsgBox.makeText(
                            context,
                            context.getString(R.string.attention) + "!",
                            cancelReason,
                            context.getString(R.string.ok)
                        ).show()
                    }
                }
    }

    fun setChecked(checked:Boolean){
        binding.photoCheckBox.isChecked=checked
    }

    fun setLaunchers(vararg launchers: ActivityResultLauncher<PhotoInput>) {
        // Replaces any earlier set, so repeated calls do not accumulate launchers.
        clearLaunchers()
        LogFacade.debug("Photo", "Registering ${launchers.size} activity result launchers")
        this.launchers.addAll(launchers)
        // Checked only after `addAll`, because `hasScanLauncher` reads the new list to decide
        // whether the scan button is shown.
        if (hasScanLauncher()) {
            binding.scanDocumentButton.visibility=VISIBLE
            binding.scanDocumentButton.setOnClickListener {
                LogFacade.debug("Photo", "Scan document button clicked: on click listener")
                scanDocument()
            }
        } else {
            binding.scanDocumentButton.visibility=GONE
        }
    }

    /**
     * Fires whenever the visible checkbox changes state, including changes made later through
     * `setChecked`.
     */
    fun setOnSelectionChangedListener(listener: (Boolean) -> Unit) {
        this.onSelectionChanged =listener
    }

    fun setTitleText(newText: String) {
        binding.takePhotoTitle.text=newText
    }
}
