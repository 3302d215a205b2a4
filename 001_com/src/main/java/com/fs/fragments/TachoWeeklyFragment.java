/*
 * Inflates the tacho_layout_weekly layout instead of the parent's. The view is stored in rootView
 * so the inherited onResume still passes it to the ready listener.
 */
package com.fs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fs.activities.R;

public class TachoWeeklyFragment extends TachoNearestFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tacho_layout_weekly, container, false);

        rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background));

        return rootView;
    }
}
