/*
 * Contract for types that expose a filter string through getFilter.
 */
package com.fs.adapters;

public interface IFilterable {
    String getFilter();
}
