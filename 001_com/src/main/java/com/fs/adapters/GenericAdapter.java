/*
 * Base ArrayAdapter that gives each row a view-holder map keyed by view id. The constructor
 * inflates the row layout once and walks it recursively to collect the id of every descendant that
 * has one. For each newly inflated row, getView looks up those ids, stores the found views in a
 * ViewHolder and keeps it as the row's tag, so recycled rows skip the lookups. Subclasses bind
 * data in fillHolder, reading views through holder.get(id) and the current item through
 * holder.object.
 */
package com.fs.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GenericAdapter<T> extends ArrayAdapter<T> {
    public List<T> objects;
    public Context context;
    private List<Integer> controls;
    private LayoutInflater inflater;
    private int layoutId;

    public GenericAdapter(Context context, int textViewResourceId, List<T> objects, int layout_id) {
        super(context, textViewResourceId, objects);
        this.initialize(context, objects, layout_id);
    }

    private void initialize(Context context, List<T> objects, int layoutId) {
        this.objects = objects;
        this.context = context;
        this.layoutId = layoutId;
        this.controls = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The template exists only to harvest ids and is then dropped. The root view's own id is
        // not collected, only its descendants' ids.
        View template = this.inflater.inflate(layoutId, null, false);
        if (template instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) template;
            findControls(rootView);
        }
    }

    private void findControls(ViewGroup rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            int id = child.getId();
            // Views without an id cannot be reached through the holder.
            if (id != View.NO_ID)
                this.controls.add(id);
            if (child instanceof ViewGroup) {
                ViewGroup vGroup = (ViewGroup) child;
                findControls(vGroup);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder<T> holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutId, parent, false);
            holder = new ViewHolder<>();

            // The row root is stored under the layout resource id, so subclasses fetch it with
            // holder.get(layoutId).
            holder.put(this.layoutId, convertView);
            for (Integer id : this.controls) {
                try {
                    holder.put(id, convertView.findViewById(id));
                } catch (Exception ignored) {

                }
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }

        // With an empty list fillHolder is skipped and the row is returned unbound. If get fails,
        // holder.object keeps the item a recycled row held before, and fillHolder still runs.
        if (this.objects.size() > 0) {
            try {
                holder.object = this.objects.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.fillHolder(holder, position);
        }

        return convertView;
    }

    /**
     * Called once for each getView with a non-empty list, after holder.object is set.
     */
    public abstract void fillHolder(ViewHolder<T> holder, int position);

    public static class ViewHolder<T> implements Serializable {
        private HashMap<Integer, View> views;
        public T object;

        @SuppressLint("UseSparseArrays")
        public ViewHolder() {
            this.views = new HashMap<>();
        }

        public void put(Integer key, View value) {
            this.views.put(key, value);
        }

        public View get(Integer key) {
            // Ids that were never stored give null.
            return this.views.containsKey(key) ? this.views.get(key) : null;
        }
    }
}
