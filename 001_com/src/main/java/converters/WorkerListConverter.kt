/*
 * Maps a WorkerList to a JSON string column for DBFlow and back, using the qualified
 * "wfm_rabbit_gson" Gson resolved from Koin on each call.
 */
package converters

import com.fs.wfm.data.local.WorkerList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class WorkerListConverter : TypeConverter<String, WorkerList>(), KoinComponent {
    override fun getDBValue(model: WorkerList?): String {
        return get<Gson>(named("wfm_rabbit_gson")).toJson(model)
    }

    /**
     * Gson reads the whole string as one WorkerList, and text that is not valid JSON for it makes
     * Gson throw rather than return.
     */
    override fun getModelValue(data: String?): WorkerList {
        return get<Gson>(named("wfm_rabbit_gson")).fromJson(data, WorkerList::class.java)
    }
}
