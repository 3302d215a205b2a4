/*
 * Creates a DamageDetailFragment whose arguments hold the damage as a Gson JSON string under the
 * key "damage", together with a "readOnly" Boolean.
 */
package app.damage2

import android.os.Bundle
import com.fs.handover_protocol.rabbit.dto.DamageMarksDto
import com.fs.handover_protocol.ui.damages.DamageDetailFragment
import com.google.gson.Gson

/**
 * Shorthand that always passes readOnly as false.
 */
fun newDamageDetail(damage: DamageMarksDto): DamageDetailFragment {
    return newDamageDetailWithFlag(damage, false)
}

fun newDamageDetailWithFlag(
    damage: DamageMarksDto,
    readOnly: Boolean
): DamageDetailFragment {
    val fragment = DamageDetailFragment()
    val bundle = Bundle()
    bundle.putString("damage", Gson().toJson(damage))
    bundle.putBoolean("readOnly", readOnly)
    fragment.arguments = bundle
    return fragment
}
