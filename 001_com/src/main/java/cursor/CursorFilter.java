package cursor;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter that runs a query on a {@link CursorSource} and swaps in the resulting cursor.
 */
class CursorFilter extends Filter {
    /**
     * Supplies the query, the current cursor and the string form of rows. The filter owns no
     * cursor itself.
     */
    interface CursorSource {
        /**
         * Returns a cursor with the constraint applied.
         *
         * @param constraint the constraint to apply (maybe null)
         *
         * @return a new cursor
         */
        Cursor runQuery(CharSequence constraint);

        /**
         * Returns a CharSequence representing the underlying cursor value
         * as a string.
         *
         * @param cursor the cursor associated with this filter
         *
         * @return a CharSequence representing the value as a string
         */
        CharSequence convertToString(Cursor cursor);

        /**
         * Exposes the underlying cursor.
         *
         * @return a {@link Cursor}
         */
        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    CursorSource source;

    CursorFilter(CursorSource client) {
        source = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // resultValue must be a Cursor. Any other type fails the cast with a ClassCastException.
        return source.convertToString(((Cursor) resultValue));
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = source.runQuery(constraint);

        FilterResults results = new FilterResults();
        // A null cursor from runQuery becomes an empty result with count 0 rather than an error.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = source.getCursor();

        // A null result, or the cursor already in place, leaves the source untouched. A failed
        // query therefore keeps the old rows, and a cursor is never swapped for itself.
        if (results.values != null && results.values != oldCursor) {
            source.changeCursor((Cursor) results.values);
        }
    }
}
