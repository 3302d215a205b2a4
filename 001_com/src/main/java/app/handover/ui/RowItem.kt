/*
 * Holds one checklist row's data; only type is required and every other field defaults to null.
 * Each instance gets its own isChecked LiveData starting at false, and name and extra can be
 * changed after construction.
 */
package app.handover.ui

import androidx.lifecycle.MutableLiveData
import com.fs.handover_protocol.rabbit.dto.HandoverDto

class RowItem(
    val id: String? = null,
    var name: String? = null,
    val code: String? = null,
    val title: String? = null,
    val vehicleName: String? = null,
    val plate: String? = null,
    val model: String? = null,
    val key: String? = null,
    val status: HandoverDto? = null,
    val type: ChecklistSection,
    val enabled: Boolean? = null,
    val visible: Boolean? = null,
    val isChecked: MutableLiveData<Boolean> = MutableLiveData(false),
    val counts: Map<HeaderColumn, String>? = null,
    val count: Int? = null,
    val order: Int? = null,
    private val rank: Int? = null,
    var extra: Int? = null
)
