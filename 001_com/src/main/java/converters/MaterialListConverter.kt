package converters

import com.fs.wfm.data.local.MaterialList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class MaterialListConverter : TypeConverter<String, MaterialList>(), KoinComponent {
    /**
     * The named Gson comes from Koin on every call; a null model becomes "null".
     */
    override fun getDBValue(model: MaterialList?): String {
        return get<Gson>(named("wfm_rabbit_gson")).toJson(model)
    }

    /**
     * Decode with the same qualified Gson used for storing, so settings match; SQL NULL or "null" gives null.
     */
    override fun getModelValue(data: String?): MaterialList? {
        return get<Gson>(named("wfm_rabbit_gson")).fromJson(data, MaterialList::class.java)
    }
}
