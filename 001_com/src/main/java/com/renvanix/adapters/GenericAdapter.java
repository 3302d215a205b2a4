/*
 * Binds a list of items to rows inflated from one layout, caching each row's child views by id so
 * subclasses only fill in data. The constructor inflates the layout once to collect the ids of its
 * descendant views. getView builds a ViewHolder for each newly inflated row and stores it as the
 * row's tag, reuses that tag on recycled rows, then passes the holder with the current item to
 * fillHolder.
 */
package com.renvanix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvanix.helpers.Exceptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class for custom list adapters
 */
public abstract class GenericAdapter<T> extends ArrayAdapter<T> {
    public List<T> objects;
    public Context context;

    private LayoutInflater inflater;
    private int layoutId;

    public GenericAdapter(Context context, int textViewResourceId,
                          List<T> objects, int layout) {
        super(context, textViewResourceId, objects);
        initialize(context, objects, layout);
    }

    /**
     * Ids gathered from the sample inflation; duplicates are kept, and the root view's own id is
     * not included.
     */
    private List<Integer> controls;

    private void initialize(Context context, List<T> objects, int layout) {
        this.objects = objects;
        this.context = context;
        this.layoutId = layout;
        controls = new ArrayList<Integer>();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent only to read the view tree; this instance is never shown.
        View v = inflater.inflate(layout, null, false);
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            findControls(viewGroup);
        }
    }

    // Collects the ids of all views in the layout tree
    private void findControls(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            int id = child.getId();
            // -1 is View.NO_ID, so views without an id are skipped while their children are still
            // searched.
            if (id != -1) {
                controls.add(id);
            }
            if (child instanceof ViewGroup) {
                ViewGroup innerChild = (ViewGroup) child;
                findControls(innerChild);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder<T>();
            for (Integer id : controls) {
                try {
                    // If two views share an id, the holder's map keeps a single view for it.
                    holder.put(id, convertView.findViewById(id));
                } catch (Exception e) {
                    Exceptions.ToLog(this, e);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.object = objects.get(position);
        fillHolder(holder);
        return convertView;
    }

    /**
     * Called for every row after holder.object is set to the item at that position;
     * implementations look up views with holder.get.
     */
    public abstract void fillHolder(ViewHolder<T> holder);

    public static class ViewHolder<T> implements Serializable {
        public T object;
        private HashMap<Integer, View> views = new HashMap<Integer, View>();

        public void put(Integer key, View view) {
            views.put(key, view);
        }

        public View get(Integer key) {
            return views.containsKey(key) ? views.get(key) : null;
        }
    }
}
