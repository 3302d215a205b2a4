// Small replacement of DBFlow 4's Property (the library is on no registry here): a column of a
// table, from which the generated adapters and the queries build conditions and order terms.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {
    protected final Class<?> table;
    private final String column;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.column = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return column;
    }

    protected Operator<T> operator(String operation, Object value) {
        return new Operator<>(column, operation, value, null);
    }

    public Operator<T> eq(T value) {
        return operator("=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return operator("!=", value);
    }

    public Operator<T> isNot(T value) {
        return notEq(value);
    }

    public Operator<T> greaterThan(T value) {
        return operator(">", value);
    }

    public Operator<T> lessThan(T value) {
        return operator("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return operator("<=", value);
    }

    public Operator<T> isNull() {
        return operator("IS NULL", null);
    }

    public Operator<T> isNotNull() {
        return operator("IS NOT NULL", null);
    }

    public Operator<T> in(Collection<T> values) {
        return operator("IN", new ArrayList<>(values));
    }

    @SafeVarargs
    public final Operator<T> in(T first, T... rest) {
        List<T> values = new ArrayList<>(Arrays.asList(rest));
        values.add(0, first);
        return in(values);
    }

    public Operator<T> notIn(Collection<T> values) {
        return operator("NOT IN", new ArrayList<>(values));
    }

    public OrderBy asc() {
        return new OrderBy(this, true);
    }

    public OrderBy desc() {
        return new OrderBy(this, false);
    }
}
