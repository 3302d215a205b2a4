/*
 * Inflates tacho_layout_nearest on the background colour and, on every resume, hands the root view
 * to an optional listener. Subclasses override only onCreateView to swap the layout and keep this
 * resume behaviour.
 */
package com.fs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fs.activities.R;

public class TachoNearestFragment extends Fragment {
    /**
     * Protected so subclasses store their own inflated view here. onResume passes whatever this
     * holds.
     */
    protected View rootView;
    private FragmentReadyListener fragmentReadyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tacho_layout_nearest, container, false);

        rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background));

        return rootView;
    }

    /**
     * Can be set at any time, because it is read only in onResume. Null turns the callback off.
     */
    public void setFragmentReadyListener(FragmentReadyListener fragmentReadyListener) {
        this.fragmentReadyListener = fragmentReadyListener;
    }

    @Override
    public void onResume() {
        super.onResume();

        // hand the root view to the listener once the fragment is resumed
        if (fragmentReadyListener != null) {
            fragmentReadyListener.onResume(rootView);
        }
    }

    public interface FragmentReadyListener {
        void onResume(View rootView);
    }
}
