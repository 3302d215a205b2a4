/*
 * Shows a blank screen with an optional message. newInstance stores a string resource id under
 * "text_id". onViewCreated shows that string when the id is positive and hides the label
 * otherwise.
 */
package com.fs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EmptyBinding
import com.fs.ui.base.BaseFragment

class EmptyFragment : BaseFragment<EmptyBinding>() {

    override fun couldSetWhenNotLoggedIn(): Boolean {
        return true
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): EmptyBinding {
        return EmptyBinding.inflate(inflater, container,false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment built without newInstance has no arguments, so the label keeps its layout
        // state.
        val args = getArguments()
        if (args != null) {
            val textId = args.getInt("text_id", 0)
            // The default of 0 means no message, so the label is cleared and hidden.
            if (textId > 0) {
                viewBinding.infoLabel.setText(getString(textId))
                viewBinding.infoLabel.setVisibility(View.VISIBLE)
            } else {
                viewBinding.infoLabel.setText("")
                viewBinding.infoLabel.setVisibility(View.GONE)
            }
        }
    }

    companion object {
        fun newInstance(textId: Int): EmptyFragment {
            val fragment = EmptyFragment()

            val args = Bundle()
            args.putInt("text_id", textId)
            fragment.setArguments(args)

            return fragment
        }
    }
}
