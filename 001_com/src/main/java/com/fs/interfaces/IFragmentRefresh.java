package com.fs.interfaces;

import com.fs.activities.BaseActivity;

import java.util.List;

/**
 * Interface for update with messages, meant to be used in fragments.
 */
public interface IFragmentRefresh<T> {

    /**
     * Delivers a list of items together with the BaseActivity query type they belong to.
     */
    void onFragmentRefresh(List<T> contextPassed, BaseActivity.ChangeType type);
}
