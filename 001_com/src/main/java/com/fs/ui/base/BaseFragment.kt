/*
 * Base for fragments built on view binding. A subclass returns its binding from getBinding, and
 * onCreateView stores it in both _viewBinding and safeViewBinding; onDestroyView clears both. Two
 * disposable groups follow different lifecycles: viewDisposables covers one created view and is
 * disposed in onDestroyView, while viewStartStopDisposables is cleared in onStop and replaced in
 * onStart once disposed. The rest are helpers for title, back handling, snackbars, dialogs and
 * navigation, some of them guarded by whenSafe.
 */
package com.fs.ui.base

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.keyboard.hideKeyboard
import com.fs.activities.BaseActivity
import com.fs.activities.MainActivity
import com.fs.activities.R
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util.SnackbarBuilder
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * viewBinding throws when this is null: before onCreateView, after onDestroyView, or when
     * getBinding returned null. Use safeViewBinding where null is possible.
     */
    private var _viewBinding: T? = null
    val viewBinding: T
        get() = _viewBinding!!

    protected var safeViewBinding: T? = null
        private set

    var currentActivity: BaseActivity? = null

    protected var viewDisposables: CompositeDisposable = CompositeDisposable()
        private set
    protected var viewStartStopDisposables: CompositeDisposable = CompositeDisposable()
        private set

    protected val actionBar: ActionBar?
        get() = currentActivity?.supportActionBar

    open val shouldClearBackStackOnAdd = false

    open fun couldSetWhenNotLoggedIn(): Boolean = false

    /**
     * The default null makes onCreateView return no view.
     */
    protected open fun getBinding(inflater: LayoutInflater, container: ViewGroup?): T? = null

    protected val schedulerProvider: SchedulerProvider by inject()

    /**
     * Fallback for when activity is not a BaseActivity; it checks the given context instead.
     */
    open fun onAttachActivity(context: Context?) {
        if (context is BaseActivity)
            currentActivity = context
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is BaseActivity) {
            currentActivity = activity as BaseActivity
        } else {
            onAttachActivity(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hook for subclasses, run after the Fragment's own onCreate; the default does nothing.
        injectDagger()
    }

    protected open fun injectDagger() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Turns on option menu callbacks so onOptionsItemSelected below receives the home item.
        setHasOptionsMenu(true)
        view?.let {
            hideKeyboard(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val binding = getBinding(inflater, container)
        // safeViewBinding takes the result even when it is null, while _viewBinding is only
        // overwritten with a non-null binding.
        safeViewBinding = binding
        if (binding != null)
            _viewBinding = binding
        val view = binding?.root

        // An RxJava CompositeDisposable disposes anything added after it is disposed, so a fresh
        // one is needed after a previous onDestroyView.
        if (viewDisposables.isDisposed)
            viewDisposables = CompositeDisposable()
        // The listener ignores the key action, so onBackPress may run on both press and release;
        // returning false leaves the event unconsumed.
        view?.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    onBackPress()
                }
            }
            false
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // dispose here is final, and both groups are recreated later by onCreateView and onStart.
        viewStartStopDisposables.dispose()
        viewDisposables.dispose()
        _viewBinding?.let { _viewBinding = null }
        safeViewBinding?.let { safeViewBinding = null }
    }

    protected fun setTitle(titleRes: Int) {
        setTitle(getString(titleRes))
    }

    protected open fun onBackPress(): Boolean {
        return false
    }

    protected open fun setTitle(title: String) {
        if (activity is AppCompatActivity) {
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.let {
                it.setDisplayShowTitleEnabled(true)
                it.setTitle(title)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The activity's back handling runs only when the subclass's onBackPress returns
            // false; the home item is always reported as handled.
            android.R.id.home -> if (!onBackPress()) currentActivity?.onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        if (viewStartStopDisposables.isDisposed)
            viewStartStopDisposables = CompositeDisposable()
    }

    override fun onStop() {
        // clear rather than dispose keeps the same container usable for the next onStart.
        viewStartStopDisposables.clear()
        super.onStop()
    }

    open fun snackbarErrorSaveData() {
        activity?.let {
            SnackbarBuilder(it).setBackgroundColor(Color.RED).setTextRes(R.string.saveDataError).show()
        }
    }

    open fun snackbarError(msg: String) {
        activity?.let {
            SnackbarBuilder(it).setBackgroundColor(Color.RED).setText(msg).show()
        }
    }

    open fun snackBar(message: CharSequence) {
        activity?.let {
            SnackbarBuilder(it).setText(message).show()
        }
    }

    open fun snackBar(@StringRes resId: Int) {
        activity?.let {
            SnackbarBuilder(it).setTextRes(resId).show()
        }
    }

    open fun snackbarError(@StringRes resId: Int) {
        // Unlike the other snackbar helpers, this one also requires the view and an added,
        // non-removing state before it shows anything.
        whenSafe {
            snackbarError(getString(resId))
        }
    }

    /**
     * Returns null without an activity; the caller owns the non-cancelable dialog and must dismiss
     * it.
     */
    protected fun progressDialog(@StringRes message: Int): AlertDialog? {
        return activity?.let {
            AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                .setView(R.layout.progress_bar_dialog)
                .setCancelable(false)
                .show().also { alert ->
                    val tv = alert.findViewById<TextView>(R.id.progress_bar_message)
                    tv?.setText(message)
                }
        }
    }

    fun setFragment(fragment: Fragment, addToBackStack: Boolean) {
        whenSafe {
            // Nothing happens unless the host is a MainActivity and whenSafe passes.
            if (activity is MainActivity) (activity as MainActivity).setFragment(fragment, addToBackStack)
        }
    }

    protected fun reInflateViewForConfigChange() {
        // Uses the current binding's root, or the fragment view, and returns when neither exists.
        val oldView = _viewBinding?.root ?: view ?: return
        val parentView = oldView.parent
        if (parentView is ViewGroup) {
            // The old view's index is kept so the new view takes the same place among its
            // siblings. If getBinding returns null, the old view stays untouched.
            val index = parentView.indexOfChild(oldView)
            val newViewBinding = getBinding(layoutInflater, parentView)

            newViewBinding?.let {
                parentView.removeViewAt(index)
                parentView.addView(newViewBinding.root, index)
                _viewBinding = newViewBinding
                safeViewBinding = newViewBinding
            }
        }
    }

    /**
     * A smallest screen width of 600dp or more counts as a tablet; 599 does not.
     */
    protected fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600

    // Runs f only while the fragment is attached, not being removed and has a view
    protected fun whenSafe(f: () -> Unit) {
        val isSafe = when {
            isRemoving -> false
            activity == null -> false
            isDetached -> false
            !isAdded -> false
            view == null -> false
            else -> true
        }

        when {
            isSafe -> f()
            else -> LogFacade.d(TAG, "notSafe, this: ${this}")
        }
    }

    // The click subscription is disposed together with the view
    protected fun safeOnClick(
        view: View,
        f: () -> Unit
    ) {
        // throttleFirst passes the first click and drops the rest within 500 ms: taps at 0, 200
        // and 600 ms call f at 0 and 600.
        viewDisposables.add(view.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { f() })
    }

    fun uiThread(method: () -> Unit) {
        activity?.runOnUiThread { method() }
    }

    protected fun yesNoDialog(
        text: CharSequence?,
        yesListener: DialogInterface.OnClickListener? = null,
        noListener: DialogInterface.OnClickListener? = null,
        title: CharSequence? = "${getString(R.string.attention)}!"
    ): AlertDialog? = yesNoDialog(title, text, yesListener, noListener, R.string.yes, R.string.no)

    protected fun okDialog(@StringRes resId: Int): AlertDialog? = okDialog(getString(resId))

    protected fun okDialog(
        text: CharSequence?, yesListener: DialogInterface.OnClickListener? = null
    ): AlertDialog? = okDialog(
        text, yesListener, "${getString(R.string.attention)}!", getString(R.string.ok)
    )

    protected fun yesNoDialog(
        title: CharSequence? = "${getString(R.string.attention)}!",
        text: CharSequence?,
        yesListener: DialogInterface.OnClickListener? = null,
        noListener: DialogInterface.OnClickListener? = null,
        positiveButtonText: Any, negativeButtonText: Any
    ): AlertDialog? = activity?.let {
        // Each button text accepts a string resource Int or a String. Any other type falls back to
        // the yes or no resource.
        val positiveButtonStrRes = when (positiveButtonText) {
            is Int -> it.getString(positiveButtonText)
            is String -> positiveButtonText
            else -> it.getString(R.string.yes)
        }
        val negativeButtonStrRes = when (negativeButtonText) {
            is Int -> it.getString(negativeButtonText)
            is String -> negativeButtonText
            else -> it.getString(R.string.no)
        }

        AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(positiveButtonStrRes, yesListener)
            .setNegativeButton(negativeButtonStrRes, noListener)
            .setCancelable(false)
            .show()
    }

    protected fun okDialog(
        text: CharSequence?,
        yesListener: DialogInterface.OnClickListener?,
        titleText: String,
        okButtonText: String
    ): AlertDialog? = activity?.let {
        // The single OK button is set as the negative button and carries yesListener.
        AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
            .setTitle(titleText)
            .setMessage(text)
            .setNegativeButton(okButtonText, yesListener)
            .setCancelable(false)
            .show()
    }

    companion object {
        const val TAG = "BaseFragment"
    }
}
