/*
 * Stores a VehicleList in a DBFlow string column as JSON, converting in both directions with the
 * Gson that Koin registers under the "wfm_rabbit_gson" qualifier.
 */
package converters

import com.fs.wfm.data.local.VehicleList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class VehicleListConverter : TypeConverter<String, VehicleList>(), KoinComponent {
    /**
     * Gson writes a null model as the text "null", so this method hands DBFlow a string even when
     * there is no list.
     */
    override fun getDBValue(model: VehicleList?): String {
        return get<Gson>(named("wfm_rabbit_gson")).toJson(model)
    }

    override fun getModelValue(data: String?): VehicleList {
        return get<Gson>(named("wfm_rabbit_gson")).fromJson(data, VehicleList::class.java)
    }
}
