/*
 * Holds rows of values that are checked against a fixed list of column types, and walks through
 * them one at a time. addRow accepts a row only if it has one value per column type and each value
 * that is not null has exactly that column's class. getValue reads a column of the row at the
 * current index, and advance moves that index forward. hasRow turns false once the index passes
 * the last row, and reads after that point throw.
 */
package com.fs.db;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RowCursor {
    
    private List<Object[]> rows;
    private int rowIndex = 0;
    private Class<?>[] columnTypes;

    public RowCursor(Class<?>[] columnTypes) {
        this.columnTypes = columnTypes;
        rows = new ArrayList<Object[]>();
    }

    private boolean isTypeMatch(Object value, Class<?> type) {
        // Compares classes for exact equality, so a value whose class is a subclass of the column
        // type is rejected; null matches any column.
        return value == null || value.getClass().equals(type);
    }

    private boolean isRowValid(Object[] values) {
        if (values == null || columnTypes == null
                || columnTypes.length != values.length) {
            return false;
        }

        for (int i = 0; i < values.length; i++) {
            if (!isTypeMatch(values[i], columnTypes[i])) {
                // Only reached for a value that is not null, since null always matches.
                Log.d("EXC", "Types are not the same (" + values[i].getClass().getSimpleName()
                        + ", " + columnTypes[i].getSimpleName() + ")");
                return false;
            }
        }

        return true;
    }

    public boolean addRow(Object[] values) {
        if (isRowValid(values)) {
            rows.add(values);
            return true;
        }

        return false;
    }

    public <T> T getTypedValue(int columnIndex, Class<?> t) {
        // This cast is unchecked: T comes from the caller's assignment, and t is used only for the
        // exact-class check in getValue.
        return (T) getValue(columnIndex, t);
    }

    public Object[] currentRow() {
        if (hasRow()) {
            return rows.get(rowIndex);
        }

        return null;
    }

    public Object getValue(int columnIndex, Class<?> t) {

        // Throws when the cursor is past the last row or columnIndex is outside the current row.
        if (!isColumnValid(columnIndex))
            throw sneakyThrow(new Exception("There is no value at row index: " + rowIndex
                    + " and column index: " + columnIndex));

        Object[] row = currentRow();
        Object value = row[columnIndex];

        if (value == null)
        	return null;

        // Returns the value only when its runtime class equals t; any other class raises an
        // Exception.
        if (value.getClass().equals(t))
            return row[columnIndex];

        else
            throw sneakyThrow(new Exception("Invalid cast from "
                    + row[columnIndex].getClass().getSimpleName() + " to " + t.getSimpleName()));
    }

    public void advance() {
        // Has no bound check; past the end, hasRow returns false and getValue throws.
        this.rowIndex++;
    }

    public boolean hasRow() {
        int rc = rowIndex;
        return rc >= 0 && rc < rows.size();
    }

    public boolean isColumnValid(int colIndex) {
        return hasRow() && colIndex >= 0 && colIndex < currentRow().length;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the checked Throwable escapes without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
