// Small replacement of DBFlow 4's OperatorGroup (the library is on no registry here): conditions
// joined by AND / OR in the order added; a clause() is put in parentheses inside a query.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private final boolean parentheses;

    OperatorGroup(boolean parentheses) {
        this.parentheses = parentheses;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add("OR", condition);
    }

    public OperatorGroup orAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            or(condition);
        }
        return this;
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        separators.add(separator);
        conditions.add(condition);
        return this;
    }

    public List<SQLOperator> getConditions() {
        return conditions;
    }

    /** A group has no single column or value. */
    @Override
    public String columnName() {
        return null;
    }

    @Override
    public Object value() {
        return null;
    }

    /** Empty groups write nothing; the separator of a condition goes before it. */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        StringBuilder inner = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            StringBuilder part = new StringBuilder();
            conditions.get(i).appendConditionToQuery(part, args);
            if (part.length() > 0) {
                if (inner.length() > 0) {
                    inner.append(' ').append(separators.get(i)).append(' ');
                }
                inner.append(part);
            }
        }
        if (inner.length() > 0) {
            sql.append(parentheses ? "(" : "").append(inner).append(parentheses ? ")" : "");
        }
    }
}
