package features

import com.fs.emergency.di.emergencyModule
import com.fs.contrans.di.contransModule
import com.fs.wifi.di.wifiModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The feature modules that no other loaded module holds: the contrans orders (order checker,
 * repository and screen presenters), the Wi-Fi screen's view model and repository, and the emergency screen's presenter.
 */
object DependencyModule {
    private val module: Module = module {
        includes(contransModule, wifiModule, emergencyModule)
    }

    @JvmStatic
    fun getModule(): Module = module
}
