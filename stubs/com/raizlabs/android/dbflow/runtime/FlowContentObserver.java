// Small replacement of DBFlow 4's FlowContentObserver and its ContentResolver notifier (the library
// is on no registry here). A write sends content://<authority>/<table>?<key column>=<value>#<ACTION>
// through the ContentResolver; observers registered for the table hand the table class, the action
// and the key values (as "`column` = value" operators with String values) to their listeners.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FlowContentObserver extends ContentObserver {
    /** The authority the writes are sent under. */
    private static final String AUTHORITY = "com.dbflow.authority";

    public interface OnModelStateChangedListener {
        void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues);
    }

    private final String contentAuthority;
    private final Set<OnModelStateChangedListener> listeners = new CopyOnWriteArraySet<>();

    public FlowContentObserver(String contentAuthority) {
        this(null, contentAuthority);
    }

    /** Changes are delivered on the handler's thread, or on the writer's thread without one. */
    public FlowContentObserver(Handler handler, String contentAuthority) {
        super(handler);
        this.contentAuthority = contentAuthority;
    }

    private static Uri tableUri(String authority, String tableName) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(QueryBuilder.stripQuotes(tableName)).build();
    }

    public void registerForContentChanges(Context context, Class<?> table) {
        context.getContentResolver().registerContentObserver(tableUri(contentAuthority, FlowManager.getTableName(table)), true, this);
    }

    public void unregisterForContentChanges(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void addModelChangeListener(OnModelStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeModelChangeListener(OnModelStateChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null || uri.getFragment() == null) {
            return;
        }
        Class<?> table = FlowManager.getTableClassForName(uri.getLastPathSegment());
        BaseModel.Action action = BaseModel.Action.valueOf(uri.getFragment());
        List<SQLOperator> keys = new ArrayList<>();
        for (String column : uri.getQueryParameterNames()) {
            keys.add(new Property<String>(table, column).eq(uri.getQueryParameter(column)));
        }
        SQLOperator[] primaryKeyValues = keys.toArray(new SQLOperator[0]);
        for (OnModelStateChangedListener listener : listeners) {
            listener.onModelStateChanged(table, action, primaryKeyValues);
        }
    }

    /** Tells the table's observers that a model was written, with its key values. */
    public static <T> void notifyModelChanged(ModelAdapter<T> adapter, T model, BaseModel.Action action) {
        Uri.Builder uri = tableUri(AUTHORITY, adapter.getTableName()).buildUpon().fragment(action.name());
        for (SQLOperator key : adapter.getPrimaryConditionClause(model).getConditions()) {
            uri.appendQueryParameter(QueryBuilder.stripQuotes(key.columnName()), String.valueOf(((Operator<?>) key).dbValue()));
        }
        notifyChange(uri.build());
    }

    /** Tells the table's observers that a statement changed rows; no key values are given. */
    public static void notifyTableChanged(Class<?> table, BaseModel.Action action) {
        notifyChange(tableUri(AUTHORITY, FlowManager.getTableName(table)).buildUpon().fragment(action.name()).build());
    }

    private static void notifyChange(Uri uri) {
        FlowManager.getContext().getContentResolver().notifyChange(uri, null);
    }
}
