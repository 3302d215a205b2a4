/*
 * Base fragment for protocol screens that keeps a per-screen language in the
 * "protocol_preferences" SharedPreferences, under a key subclasses may override. The app locale
 * from LocaleManager serves only as the default. Subclasses opt in through showLanguageMenuItem,
 * showPhotoStorageItem and allowsLandscape. setupLanguageMenu installs a MenuProvider whose
 * language action view opens LanguageDialog, and a pick flows through updateLanguageUi, which
 * saves it and refreshes the label. Orientation is set on every resume and reset on destroy.
 */
package com.fs.common.protocol

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.common.getLocalizedString
import app.ui.LanguageDialog
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import zallevo.SpinnerItem
import locale.LocaleManager
import org.koin.android.ext.android.inject
import java.util.Locale

open class ProtocolBaseLanguage<V : ViewBinding> : BaseFragment<V>() {

    private val languageRepository: LocaleManager by inject()

    /**
     * Set only when the language item is shown. While it is null, updateLanguageUi and
     * onPrepareMenu skip the label refresh.
     */
    private var languageMenuItem: MenuItem? = null
    /**
     * Kept so that a repeated setupLanguageMenu call first removes the previous provider instead
     * of stacking a second one.
     */
    private var menuProvider: MenuProvider? = null

    /**
     * Overwrites any earlier per-screen choice with the app locale's language.
     */
    protected fun saveCurrentLanguage() {
        saveLanguage(languageRepository.getLocale().language)
    }

    /**
     * Fallback order: the stored value, then the app locale's language. "en" is returned only when
     * there is no context.
     */
    protected fun getCurrentLanguage(): String {
        val sharedPrefs = context?.getSharedPreferences("protocol_preferences", Context.MODE_PRIVATE)
        return sharedPrefs?.getString(getLanguagePreferenceKey(), languageRepository.getLocale().language) ?: "en"
    }

    /**
     * commit writes synchronously and returns whether it succeeded. The result is null when the
     * fragment has no context.
     */
    private fun saveLanguage(language: String): Boolean? {
        val sharedPrefs = context?.getSharedPreferences("protocol_preferences", Context.MODE_PRIVATE)
        return sharedPrefs?.edit()?.putString(getLanguagePreferenceKey(), language)?.commit()
    }

    /**
     * Overriding this gives a screen its own stored language, inside the same preferences file.
     */
    open fun getLanguagePreferenceKey() = "_protocol_language"

    /**
     * Each item's text is re-resolved from its stringRes in languageCode. notifyDataSetChanged
     * then makes the attached view redraw with the new texts.
     */
    protected fun updateAdapterLanguage(adapter: ArrayAdapter<SpinnerItem>, languageCode: String) {
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            item?.text = item?.stringRes?.let { context?.getLocalizedString(it, languageCode) }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The dialog's pick arrives here. The label update only takes effect once the language item
     * has been set up.
     */
    open fun updateLanguageUi(language: String) {
        saveLanguage(language)
        languageMenuItem?.actionView?.findViewById<TextView>(R.id.action_language)?.text = getDisplayName(language)
    }

    /**
     * Shows the name in its own language: "de" builds Locale("de", "DE") and yields "Deutsch". The
     * country part does not affect getDisplayLanguage.
     */
    private fun getDisplayName(language: String): String {
        val locale = Locale(language, language.uppercase())
        return locale.getDisplayLanguage(locale)
    }

    protected open fun onPhotoStorageClicked(){
        // no needed to be implemented if you dont need it
    }

    open fun showLanguageMenuItem(): Boolean = false

    open fun showPhotoStorageItem(): Boolean = true

    protected fun showLanguageDialog(currentLocale: String) {
        LanguageDialog(
            requireActivity(),
            Locale(currentLocale),
            languageRepository.getSupportedLanguages()
        ).showLanguagePicker { selectedLanguage ->
            updateLanguageUi(selectedLanguage)
        }
    }

    /**
     * Together with isTablet, this decides the orientation applied in onResume.
     */
    open fun allowsLandscape() = false

    /**
     * This must run once the view exists, because viewLifecycleOwner is required. The provider is
     * active only while the view is at least RESUMED and is dropped when the view is destroyed.
     */
    protected open fun setupLanguageMenu() {
        menuProvider?.let {
            requireActivity().removeMenuProvider(it)
        }

        menuProvider = object : MenuProvider {
            @SuppressLint("InflateParams")
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clearing first means the menu holds only the items from languages_menu.
                menu.clear()
                menuInflater.inflate(R.menu.languages_menu, menu)
                val menuItem = menu.findItem(R.id.action_language)

                if (showLanguageMenuItem()) {
                    // The action view is inflated with no parent, which the lint suppression
                    // covers.
                    val actionView = layoutInflater.inflate(R.layout.menu_item_language, null)
                    menuItem.actionView = actionView

                    actionView.findViewById<TextView>(R.id.action_language)?.apply {
                        text = getDisplayName(getCurrentLanguage())
                        setOnClickListener {
                            showLanguageDialog(getCurrentLanguage())
                        }
                    }
                    languageMenuItem = menuItem  // Store the menu item
                    menuItem.isVisible = true
                } else {
                    menuItem.isVisible = false
                }

                // When shown, its visibility is left as inflated here, and onPrepareMenu then sets
                // it.
                val photoStorageMenuItem = menu.findItem(R.id.action_photo_storage)
                if (showPhotoStorageItem()) {
                    val actionViewPhotoStorage =
                        layoutInflater.inflate(R.layout.menu_item_photo_storage, null)
                    photoStorageMenuItem.actionView = actionViewPhotoStorage

                    actionViewPhotoStorage.findViewById<TextView>(R.id.action_photo_storage_textView)?.apply {
                        setOnClickListener {
                            onPhotoStorageClicked()
                        }
                    }
                } else {
                    photoStorageMenuItem.isVisible = false
                }
            }

            // Runs each time the menu is prepared, so changes to showLanguageMenuItem,
            // showPhotoStorageItem or the stored language take effect without recreating the menu.
            override fun onPrepareMenu(menu: Menu) {
                // Update visibility of the menu items
                menu.findItem(R.id.action_language)?.isVisible = showLanguageMenuItem()
                menu.findItem(R.id.action_photo_storage)?.isVisible = showPhotoStorageItem()

                // Refresh the displayed language name
                languageMenuItem?.actionView?.findViewById<TextView>(R.id.action_language)?.apply {
                    text = getDisplayName(getCurrentLanguage())
                }
            }

            // Returns false so selections fall through to other handlers. The action views handle
            // their own clicks.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }

        requireActivity().addMenuProvider(menuProvider!!, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Resolves the string in the screen's stored language rather than the app locale, then
     * uppercases it.
     */
    protected fun getLocalizedString(@StringRes stringRes: Int): String {
        return context?.getLocalizedString(stringRes, getCurrentLanguage()).toString().uppercase()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on each resume so the shared activity takes this screen's rule. Unspecified
        // lets the system choose.
        if(isTablet() || allowsLandscape()) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }else{
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
    /**
     * Clears any forced landscape so the next screen does not inherit it.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
    protected fun finishActivity() {
        requireActivity().finish()
    }
}
