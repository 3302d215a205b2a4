/*
 * Shows handover protocol photos in a gallery, split into four sections chosen with a radio group.
 * onCreate decodes four JSON list extras into fields. After that, each radio change calls
 * showPhotosForRadio, which clears the gallery and sends each photo name from the chosen list
 * through addPhoto, which builds a BlobFile under the orders directory. onResume and onDestroy set
 * the screen orientation from the device's smallest width.
 */
package com.fs.handover_protocol.activities

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.fs.blobFiles.data.BlobFile
import app.ui.binding.PhotoStorageBinding
import com.fs.handover_protocol.rabbit.dto.ChecklistPhotoDto
import com.fs.handover_protocol.rabbit.dto.GeneralConditionPhotosDto
import com.fs.handover_protocol.rabbit.dto.PhotoDto
import app.util.AppHelper

import com.fs.activities.R

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class PhotoStorageActivity : AppCompatActivity() {
    private lateinit var binding: PhotoStorageBinding

    /**
     * Resolved on the first getGson call, so the injected Gson is fetched only when at least one
     * extra is present.
     */
    private val gsonLazy: Lazy<Gson> = inject(named("handover_gson"))
    /**
     * Each list stays empty when its intent extra is missing, so that section then shows no
     * photos.
     */
    private var generalConditionPhotos: List<GeneralConditionPhotosDto> = emptyList()
    private var checkPhotos: List<ChecklistPhotoDto> = emptyList()
    private var treadPhotos: List<PhotoDto> =
        emptyList()
    private var damagePhotos: List<PhotoDto> =
        emptyList()

    /**
     * Null or blank names are skipped. Otherwise the path is the name resolved against the orders
     * directory: a name of "a.jpg" becomes "a.jpg" inside that directory.
     */
    private fun addPhoto(name: String?, markerType: Int) {
        if (name.isNullOrBlank()) {
            return
        }
        val dir = AppHelper.getOrdersDirectory()
        val file = File(dir, name)
        val photo = BlobFile(file.absolutePath, BlobFile.Bucket.HANDOVER_PROTOCOL, markerType)
        binding.photoGallery.addDocument(photo, true)
    }

    private fun getGson(): Gson = gsonLazy.value

    private fun showPhotosForRadio(selectedId: Int) {
        // Clearing first makes a section switch replace the gallery contents instead of appending
        // to them.
        binding.photoGallery.clearDocuments()
        when (selectedId) {
            R.id.radioGeneralCondition -> {
                for (photo in generalConditionPhotos) {
                    // The size value is converted to Int and passed as markerType, while tread and
                    // damage photos always pass 0.
                    addPhoto(photo.name, photo.size.toInt())
                }
            }

            R.id.radioCheck -> {
                for (photo in checkPhotos) {
                    addPhoto(photo.name, photo.size)
                }
            }

            R.id.radioTread -> {
                for (photo in treadPhotos) {
                    addPhoto(photo.name, 0)
                }
            }

            R.id.radioDamage -> {
                for (photo in damagePhotos) {
                    addPhoto(photo.name, 0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoStorageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The keys must match those written by PhotoStorageContract, and a missing extra leaves
        // the field at its empty default.
        val generalJson = intent.getStringExtra("generalConditionPhotosJson")
        if (generalJson != null) {
            val type = object : TypeToken<List<GeneralConditionPhotosDto>>() {}.type
            generalConditionPhotos = getGson().fromJson(generalJson, type)
        }

        val checkJson = intent.getStringExtra("checkPhotosJson")
        if (checkJson != null) {
            val type = object : TypeToken<List<ChecklistPhotoDto>>() {}.type
            checkPhotos = getGson().fromJson(checkJson, type)
        }

        val treadJson = intent.getStringExtra("treadPhotosJson")
        if (treadJson != null) {
            val type = object : TypeToken<List<PhotoDto>>() {}.type
            treadPhotos = getGson().fromJson(treadJson, type)
        }

        val damageJson = intent.getStringExtra("damagePhotosJson")
        if (damageJson != null) {
            val type = object : TypeToken<List<PhotoDto>>() {}.type
            damagePhotos = getGson().fromJson(damageJson, type)
        }

        // The section is checked before the listener is attached, so only the explicit call below
        // loads the first section.
        binding.sectionsGroup.check(R.id.radioGeneralCondition)
        showPhotosForRadio(R.id.radioGeneralCondition)

        binding.sectionsGroup.setOnCheckedChangeListener { _, checkedId ->
            showPhotosForRadio(checkedId)
        }

        binding.returnButton.setOnClickListener {
            finish()
        }
    }

    /**
     * A smallest width of 600dp or more counts as a tablet, so a 600dp device gives true and a
     * 411dp device gives false.
     */
    fun isTablet(): Boolean =
        resources.configuration.smallestScreenWidthDp >= 600

    override fun onResume() {
        super.onResume()
        // Tablets are locked to landscape
        if (isTablet()) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the landscape lock that onResume may have set.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
