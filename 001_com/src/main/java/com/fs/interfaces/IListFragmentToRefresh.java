/*
 * Supplies a list of classes that a caller may use to pick fragments to refresh.
 */
package com.fs.interfaces;

import java.util.List;

public interface IListFragmentToRefresh {
    List<Class> getRefreshFragmentList();
}
