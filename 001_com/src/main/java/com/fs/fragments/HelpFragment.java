/*
 * Builds a help screen as an expandable list with three headings, each holding one text entry, all
 * read from string resources each time the view is created. An optional "SelectedIndex" argument
 * expands one heading at start.
 */
package com.fs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fs.activities.R;
import com.fs.activities.databinding.HelpFragmentBinding;
import com.fs.adapters.ExpandableListAdapter;
import com.fs.ui.base.BaseFragment;

import java.util.ArrayList;

public class HelpFragment extends BaseFragment<HelpFragmentBinding> {

    /**
     * parentItems and childItems run in parallel: entry i of childItems holds the child strings
     * for heading i.
     */
    private ArrayList<String> parentItems = new ArrayList<>();
    private ArrayList<Object> childItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        setTitle(R.string.help);

        ExpandableListView expandableList = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        expandableList.setDividerHeight(1);
        expandableList.setClickable(false);

        // The lists are fields that outlive the view. Without clearing them, every new view would
        // add another three headings.
        parentItems.clear();
        childItems.clear();
        setGroupParents();
        setChildData();

        ExpandableListAdapter adapter = new ExpandableListAdapter(parentItems, childItems);

        expandableList.setAdapter(adapter);

        Bundle args = getArguments();

        if (args != null) {
            // With -1 as the default, nothing is expanded when the key is missing. Any other value
            // goes straight to expandGroup.
            int selectedGroupIndex = args.getInt("SelectedIndex", -1);

            if (selectedGroupIndex != -1) {
                expandableList.expandGroup(selectedGroupIndex);
            }
        }

        return rootView;
    }

    @Override
    protected HelpFragmentBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return HelpFragmentBinding.inflate(inflater, container, false);
    }

    // methods to set items in the corresponding ArrayList

    public void setGroupParents() {
        parentItems.add(getString(R.string.overworked));
        parentItems.add(getString(R.string.re_parking));
        parentItems.add(getString(R.string.wrongSelectorSettingsTitle));
    }

    /**
     * The order must match setGroupParents: help1 belongs to overworked, help2 to re_parking, and
     * wrongSelectorSettingsText to its own title.
     */
    public void setChildData() {
        ArrayList<String> child = new ArrayList<>();
        child.add(getString(R.string.help1));
        childItems.add(child);

        child = new ArrayList<>();
        child.add(getString(R.string.help2));
        childItems.add(child);

        child = new ArrayList<>();
        child.add(getString(R.string.wrongSelectorSettingsText));
        childItems.add(child);
    }

}
