/*
 * An ArrayAdapter that inflates its row layout once, at construction, to collect the ids of every
 * descendant view. Each new row then gets a ViewHolder that caches those views by id and is stored
 * as the row's tag. Recycled rows reuse their holder, so findViewById runs only when a row is
 * first created. Subclasses fill in each row in bindView.
 */
package app.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ViewHolderAdapter<T> extends ArrayAdapter<T> {

    public List<T> items;
    public Context context;
    private LayoutInflater inflater;
    private int layoutResId;
    private List<Integer> viewIds;

    public ViewHolderAdapter(Context context, int textViewResourceId, List<T> objects, int layoutId) {
        super(context, textViewResourceId, objects);
        initialize(context, objects, layoutId);
    }

    private void collectViewIds(ViewGroup vg) {
        // Walks the tree depth-first, skipping views whose id is -1 (no id); the root view's own
        // id is never recorded.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            int id = v.getId();
            if (id != -1) viewIds.add(id);
            if (v instanceof ViewGroup) collectViewIds((ViewGroup) v);
        }
    }

    private void initialize(Context context, List<T> items, int layoutResId) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
        this.viewIds = new ArrayList<Integer>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This throwaway inflation has no parent and is used only to read the ids.
        View tmp = inflater.inflate(layoutResId, null, false);
        if (tmp instanceof ViewGroup) collectViewIds((ViewGroup) tmp);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> h;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            h = new ViewHolder<T>();
            // The row's root view is stored under the layout resource id, so a holder can fetch it
            // with findView(layoutResId).
            h.putView(layoutResId, convertView);
            for (Integer id : viewIds) {
                try {h.putView(id, convertView.findViewById(id));}catch (Exception e){}
            }
            convertView.setTag(h);
        } else h = (ViewHolder<T>) convertView.getTag();
        // With an empty list bindView is skipped. If get throws, the holder keeps its previous
        // item and bindView still runs.
        if (items.size() > 0) {
            try {
                h.item = items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindView(h, position);
        }
        return convertView;
    }

    public abstract void bindView(ViewHolder<T> holder, int position);

    public static class ViewHolder<T> implements Serializable {
        public T item;
        private HashMap<Integer, View> views = new HashMap<Integer, View>();

        public View findView(Integer id) {
            // An id that was never stored returns null.
            if (views.containsKey(id)) return views.get(id);
            return null;
        }

        public void putView(Integer id, View v) {
            views.put(id, v);
        }
    }
}
