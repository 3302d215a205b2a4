/*
 * Base for list screens. createAdapter wraps the given list in a LocalAdapter with the given row
 * layout and attaches it to the ListView with the given id, and the subclass's fillHolder fills
 * each row. If no view has that id, the adapter is still made but not attached and no click
 * listener is set, so the layout must be set before the call.
 */
package com.fs.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvanix.adapters.GenericAdapter;

import java.util.List;

public abstract class ListActivity<T> extends BaseActivity {
	protected LocalAdapter<T> adapter = null;
	protected ListView listView = null;

	protected void createAdapter(List<T> list, int rowId, int listViewId) {
		adapter = new LocalAdapter<T>(this, 0, list, rowId, this);
		listView = (ListView) findViewById(listViewId);

		if (listView != null) {
			listView.setAdapter(adapter);

			final ListActivity<T> activity = this;

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					activity.onItemClick(parent, view, position, id);
				}
			});
		}
	}

	/**
	 * Does nothing by default. Subclasses override it to handle the taps that createAdapter
	 * forwards.
	 */
	protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Keeps the activity so that each row fill is passed to its fillHolder.
	 */
	protected static class LocalAdapter<T> extends GenericAdapter<T> {
		private ListActivity<T> activity;

		public LocalAdapter(Context context, int textViewResource, List<T> listItems, int rowId, ListActivity<T> activity) {
			super(context, textViewResource, listItems, rowId);

			this.activity = activity;
		}

		@Override
		public void fillHolder(GenericAdapter.ViewHolder<T> holder) {
			activity.fillHolder(holder);
		}
	}

	public abstract void fillHolder(GenericAdapter.ViewHolder<T> holder);
}
