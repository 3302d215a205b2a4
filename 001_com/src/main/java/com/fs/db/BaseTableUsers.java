/*
 * Abstract table base that returns the DbTable creation prefix unchanged, copied through a
 * StringBuilder.
 */
package com.fs.db;

public abstract class BaseTableUsers extends DbTable {

    @Override
    protected String getCreationPrefix() {
        StringBuilder sql = new StringBuilder();
        sql.append(super.getCreationPrefix());
        return sql.toString();
    }
}
