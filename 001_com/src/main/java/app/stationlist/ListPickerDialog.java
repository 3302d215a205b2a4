/*
 * Abstract picker that lists integer items and reports the tapped one to the subclass. The
 * constructor builds the ListView and its adapter once. show2 creates a new AlertDialog around
 * that list on each call. A tap looks up the item at the clicked position and passes it to
 * onItemSelected. dismiss closes only the most recently shown dialog and does nothing before the
 * first show2.
 */
package app.stationlist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.tabs.ViewHolderAdapter;

import com.fs.activities.R;

import java.util.List;

public abstract class ListPickerDialog {

	private final AlertDialog.Builder builder;
	private final ListView listView;
	private AlertDialog dialog;
	private final List<Integer> items;

	public ListPickerDialog(Context context, List<Integer> items) {
		this.items = items;
		builder = new AlertDialog.Builder(context);
		listView = new ListView(context);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		listView.setAdapter(new ViewHolderAdapter<Integer>(
				context,
				0,
				items,
				R.layout.just_textview) {
			@Override
			public void bindView(ViewHolder v, int pos) {
				// TextView.setText(int) treats the number as a string resource id, so each item
				// must be a resource id, not a value to print.
				int item = (Integer) v.item;
				((TextView) v.findView(R.id.justTextView)).setText(item);
			}
		});

		listView.setOnItemClickListener((parent, view, position, id) -> {
			onItemClick(parent, view, position, id);
		});
	}

	/**
	 * Called when item select from ListView
	 *
	 * @param itemId Select item
	 */
	public abstract void onItemSelected(int itemId);

	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter displays, so the subclass receives the
		// item value itself, not its index.
		onItemSelected(items.get(position));
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Each call replaces the stored dialog reference, so a later dismiss affects only the newest
	 * dialog.
	 */
	public void show2() {
		builder.setView(listView);
		dialog = builder.create();
		dialog.show();
	}
}
