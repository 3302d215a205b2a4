/*
 * Converts a TaskList to and from a JSON string column for DBFlow, using the Gson that Koin
 * provides under the "wfm_rabbit_gson" qualifier.
 */
package converters

import com.fs.wfm.data.local.TaskList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class TaskListConverter : TypeConverter<String, TaskList>(), KoinComponent {
    override fun getDBValue(model: TaskList?): String {
        return get<Gson>(named("wfm_rabbit_gson")).toJson(model)
    }

    /**
     * Gson is looked up in Koin on every call, so that qualified definition must be registered
     * before any row is read or written.
     */
    override fun getModelValue(data: String?): TaskList {
        return get<Gson>(named("wfm_rabbit_gson")).fromJson(data, TaskList::class.java)
    }
}
