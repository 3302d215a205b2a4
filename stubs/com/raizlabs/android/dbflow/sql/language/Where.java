// Small replacement of DBFlow 4's From/Where (the library is on no registry here): a SELECT, UPDATE
// or DELETE on one table with its conditions, order, limit and offset. Conditions added with
// where()/and() are joined by AND, or() by OR, in the order added.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class Where<T> extends BaseModelQueriable<T> {
    /** The selected columns of a SELECT, null for UPDATE / DELETE. */
    private final String projection;
    private final SQLOperator[] set;
    private final OperatorGroup conditions = new OperatorGroup(false);
    private final List<OrderBy> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(Class<T> table, String projection, BaseModel.Action action, SQLOperator[] set, boolean countQuery) {
        super(table, action, countQuery);
        this.projection = projection;
        this.set = set;
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(OrderBy term) {
        orderBy.add(term);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(new OrderBy(property, ascending));
    }

    public Where<T> orderByAll(List<OrderBy> terms) {
        orderBy.addAll(terms);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> offset(int count) {
        offset = count;
        return this;
    }

    @Override
    protected String buildQuery(List<Object> args) {
        String tableName = FlowManager.getTableName(table);
        StringBuilder sql = new StringBuilder(projection != null ? "SELECT " + projection + " FROM " + tableName
                : (set != null ? "UPDATE " : "DELETE FROM ") + tableName);
        if (set != null) {
            sql.append(" SET ");
            for (int i = 0; i < set.length; i++) {
                set[i].appendConditionToQuery(sql.append(i > 0 ? "," : ""), args);
            }
        }
        StringBuilder where = new StringBuilder();
        conditions.appendConditionToQuery(where, args);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i).getQuery());
        }
        if (limit >= 0 || offset >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }
}
