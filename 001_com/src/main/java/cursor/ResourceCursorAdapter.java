package cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cursor adapter that inflates its views from a layout resource.
 */
public abstract class ResourceCursorAdapter extends BaseCursorAdapter {

    private LayoutInflater inflater;
    private int layoutId;
    private int dropDownLayoutId;

    /**
     * @param context     the context used to obtain the layout inflater
     * @param layout      resource identifier of a layout file, used for both the item views
     *                    and the drop down views
     * @param c           the database cursor
     * @param autoRequery passed on to {@link BaseCursorAdapter}
     */
    @Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        layoutId = layout;
        // The drop-down layout starts equal to the item layout. Nothing in this class changes it,
        // so both kinds of view inflate the same resource.
        dropDownLayoutId = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the AdapterView adds the view itself. Passing the parent
        // still applies its layout params.
        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * Inflates the same view as {@link ResourceCursorAdapter#newView} by default.
     */
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }
}
