/*
 * Collects photos from the camera, the gallery or a document scanner and holds them as BlobFile
 * entries in a flex container inside a form. The host hands in ActivityResultLaunchers through
 * setLaunchers. Each button finds its launcher by building a throwaway intent and matching its
 * "mode_key" extra. The host then passes the returned path back through passPhotoPathResult, which
 * picks a document type (from the configured category or from a dialog) and adds the file. The
 * optional check box gates the buttons and what getPhotos returns, and a coroutine Job lives from
 * window attach to detach.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.TooltipCompat
import com.fs.activities.R
import com.fs.activities.databinding.PhotoWidgetBinding
import com.fs.blobFiles.data.BlobFile
import com.fs.db.DbHelperForKotlin
import com.fs.db.Doc_types
import com.fs.helpers.Enums
import com.fs.media.contract.internal.DefaultPathPhotoRule
import com.fs.media.contract.internal.PathResult
import com.fs.media.contract.internal.PhotoRule
import com.fs.widgets.MsgBox
import com.fs.widgets.SavingFrameLayout
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When toSelectType is true the user picks the document type in a dialog; otherwise the first type
 * of the docType category is used. checked sets the starting state of the check box.
 */
class Photo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    text: String? = null,
    private val toSelectType: Boolean = false,
    private val docType: Enums.DocTypeCategory = Enums.DocTypeCategory.DEFAULT,
    showGalleryPicker: Boolean = true,
    showCheckBox: Boolean = false,
    checked: Boolean = true
) : SavingFrameLayout(context, attrs ,defStyleAttr), IBaseField, CoroutineScope {

    companion object {
        const val TAG = "Photo"
    }

    /**
     * Button handlers use find, so when several launchers share a mode_key the first one
     * registered wins.
     */
    private val activityResultLaunchers = mutableListOf<ActivityResultLauncher<PhotoRule>>()
    private var mIsRequired = false

    private val binding: PhotoWidgetBinding = PhotoWidgetBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    /**
     * coroutineContext reads this property, so calling launch before the first onAttachedToWindow
     * throws UninitializedPropertyAccessException.
     */
    lateinit var job: Job
    protected var mKey = ""
    private var mListener: ((Boolean) -> Unit)? = null

    init {
        // Initialize views
        text?.let { binding.takePhotoTitle.text = it }
        if (!AndroidUtil.isApi26()) {
            TooltipCompat.setTooltipText(binding.imgBtnPickPhoto, context.getString(R.string.pick_photo))
            TooltipCompat.setTooltipText(binding.imgBtnTakePhoto, context.getString(R.string.takePhoto))
            TooltipCompat.setTooltipText(binding.imgBtnScanDocument, context.getString(R.string.scanDocument))
        }
        if (!showGalleryPicker) binding.imgBtnPickPhoto.visibility = View.GONE
        // The state is set before the listener is attached, so the initial value never reaches
        // mListener; enablement is applied directly on the next line instead.
        binding.photoCheckBox.isChecked = checked
        changeButtonsEnablement(checked)
        if (showCheckBox) {
            binding.photoCheckBox.visibility = View.VISIBLE
            // The listener is wired only when the box is shown, so a hidden box never calls
            // changeButtonsEnablement or mListener from user taps.
            binding.photoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                changeButtonsEnablement(isChecked)
                mListener?.invoke(isChecked)
            }
        }

        // Set click listeners
        binding.imgBtnTakePhoto.setOnClickListener { takePhoto() }
        binding.imgBtnPickPhoto.setOnClickListener { pickPhoto() }
    }

    /**
     * Work started with launch runs on the IO dispatcher and is cancelled together with job when
     * the view detaches.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh Job on each attach lets a re-attached view launch again after the previous job
        // was cancelled.
        job = Job()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }

    private fun changeButtonsEnablement(checked: Boolean) {
        binding.imgBtnTakePhoto.isEnabled = checked
        binding.imgBtnPickPhoto.isEnabled = checked
        binding.imgBtnScanDocument.isEnabled = checked
    }

    fun setLaunchers(vararg launchers: ActivityResultLauncher<PhotoRule>) {
        // Old launchers are unregistered and dropped first, so repeated calls replace the set
        // instead of adding to it.
        unregisterLaunchers()

        LogMgr.d(TAG, "Registering ${launchers.size} activity result launchers")
        activityResultLaunchers.addAll(launchers)

        // The scan button is shown only when the resource flag allows it and a SCANNED_DOCUMENT
        // launcher is registered; otherwise it is hidden.
        if (showScanDocumentButton()) {
            binding.imgBtnScanDocument.visibility = View.VISIBLE
            binding.imgBtnScanDocument.setOnClickListener {
                LogMgr.d(TAG, "Scan document button clicked: on click listener")
                scanDocument()
            }
        } else {
            binding.imgBtnScanDocument.visibility = View.GONE
        }
    }

    private fun showScanDocumentButton(): Boolean {
        if (!resources.getBoolean(R.bool.showScanDocument))
            return false
        // A launcher counts as a scanner only if its contract puts "mode_key" = "SCANNED_DOCUMENT"
        // into the intent it builds for a DefaultPathPhotoRule. The intent is only inspected,
        // never started.
        return activityResultLaunchers.any {
            it.contract.createIntent(context, DefaultPathPhotoRule()).getStringExtra("mode_key") == "SCANNED_DOCUMENT"
        }
    }

    fun unregisterLaunchers() {
        activityResultLaunchers.forEach { it.unregister() }
        activityResultLaunchers.clear()
    }

    fun passPhotoPathResult(result: PathResult) {
        // A non-empty path goes on to onPhoto. An empty path with a reason shows that reason in a
        // message box. An empty path with a null reason does nothing.
        if (result.path.isNotEmpty()) {
            onPhoto(result.path)
        } else {
            result.reason?.let {
                MsgBox.makeText(
                    context,
                    context.getString(R.string.attention) + "!",
                    it,
                    context.getString(R.string.ok)
                ).show()
            }
        }
    }

    fun updateText(newText: String) {
        binding.takePhotoTitle.text = newText
    }

    fun clearPhotos() {
        binding.flexPhotoContainer.clearDocuments()
    }

    private fun pickPhoto() {
        val rule = DefaultPathPhotoRule()
        // If no registered launcher reports "GALLERY", find returns null and the tap does nothing.
        val launcher = activityResultLaunchers.find {
            it.contract.createIntent(context, rule).getStringExtra("mode_key") == "GALLERY"
        }
        launcher?.launch(rule)
    }

    private fun takePhoto() {
        val rule = DefaultPathPhotoRule()
        // As with the gallery, a missing "CAMERA" launcher makes the tap a silent no-op.
        val launcher = activityResultLaunchers.find {
            it.contract.createIntent(context, rule).getStringExtra("mode_key") == "CAMERA"
        }
        launcher?.launch(rule)
    }

    private fun scanDocument() {
        val rule = DefaultPathPhotoRule()
        LogMgr.d(TAG, "Scan document button clicked: ${activityResultLaunchers.size}")
        val launcher = activityResultLaunchers.find {
            LogMgr.d(TAG, "Scan document button clicked: looking for contract")
            (it.contract.createIntent(context, rule).getStringExtra("mode_key") == "SCANNED_DOCUMENT")
        }
        launcher?.launch(rule)
    }

    private fun showDocumentTypeSelection(path: String) {
        // The document types are loaded on IO, then the dialog is shown on Main because it touches
        // views. If the view detaches first, the job is cancelled and no dialog appears.
        launch {
            val documentTypes = DbHelperForKotlin.getDocumentTypes(listOf())
            withContext(Dispatchers.Main) {
                val builder = ChooseDocumentTypeDialog(context, documentTypes)
                builder.show{ id ->
                    addPhoto(path, id.toInt())
                }
            }
        }
    }

    private fun onPhoto(path: String) {
        if (toSelectType) {
            showDocumentTypeSelection(path)
        } else {
            // A null result means the category has no document types. The photo is then dropped
            // and the user is told to contact the dispatcher.
            val docTypeId = getDocumentType(docType)
            if (docTypeId == null) {
                MsgBox.makeText(
                    context,
                    context.getString(R.string.attention) + "!",
                    context.getString(R.string.NoCategoryForDocument) + " " + context.getString(R.string.ContactWithDispatcher),
                    context.getString(R.string.ok)
                ).show()
            } else {
                addPhoto(path, docTypeId)
            }
        }
    }

    // for the sake of testing
    fun testAddPhoto(path: String, docTypeId: Int) {
        val photo = BlobFile(path, BlobFile.Bucket.SCENARIOS,  docTypeId)
        binding.flexPhotoContainer.addDocument(photo)
    }

    private fun addPhoto(path: String, docTypeId: Int) {
        val photo = BlobFile(path,  BlobFile.Bucket.SCENARIOS,  docTypeId)
        binding.flexPhotoContainer.addDocument(photo)
    }

    private fun getDocumentType(docType: Enums.DocTypeCategory): Int? {
        // The enum ordinal is used as the category id, so reordering DocTypeCategory changes which
        // rows match. For example, if the query returns [a, b], a.flota_doc_type_id is used; an
        // empty list yields null.
        val list = Doc_types.getByCategory(docType.ordinal)
        return if (list.isEmpty()) null else list[0].flota_doc_type_id
    }

    fun setOnSelectionChangedListener(listener: (Boolean) -> Unit) {
        mListener = listener
    }

    override fun isEmpty(): Boolean {
        // Emptiness is judged by whether the container has documents to send, not by how many it
        // displays.
        return binding.flexPhotoContainer.noDocumentsToSend()
    }

    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    override var required: Boolean
        get() = mIsRequired
        set(value) {
            mIsRequired = value
        }

    fun getPhotos(): List<BlobFile>{
        // When the box is unchecked an empty list is returned, even if photos are still shown in
        // the container.
        return if(isChecked){
            binding.flexPhotoContainer.getDocumentsPhotoToSend()
        }else{
            mutableListOf()
        }
    }

    var isChecked: Boolean
        get() = binding.photoCheckBox.isChecked
        set(value) {
            // If the check-box listener was wired, this setter also updates button enablement and
            // notifies mListener.
            binding.photoCheckBox.isChecked = value
        }
}
