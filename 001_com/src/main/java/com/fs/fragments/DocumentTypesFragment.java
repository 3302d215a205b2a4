/*
 * Shows a list of document types for the category ids passed in the arguments and reports the
 * chosen type id to a registered listener. The "IS_COMMENT" argument picks one of two modes.
 * Without it, tapping a row reports the id with a null comment and navigates back at once. With
 * it, tapping only marks the row with a check image, and the confirm button reports the id
 * together with the typed comment. The id travels from bindItem, which stores it as the tag of the
 * row's text view, to onItemClick, which reads it back from that tag.
 */
package com.fs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.ListFragmentActivity;
import com.fs.activities.R;
import com.fs.db.Doc_types;
import com.fs.db.FleetLookups;

import app.util.AppHelper;

import java.util.List;

import app.tabs.ViewHolderAdapter;

public class DocumentTypesFragment extends ListFragmentActivity<Doc_types>{
	private OnTypeSelectedListener listener;
	private List<Integer> categoryIds;
	/**
	 * -1 means nothing has been chosen yet, and confirm refuses to report while it holds that
	 * value.
	 */
	private int selectedTypeId = -1;
	private boolean isComment = false;

	/**
	 * Wired only in comment mode. It reports the selected id and the comment text, then navigates
	 * back; with no listener set it just navigates back.
	 */
	private void confirm(EditText commentET, View view) {
		if(selectedTypeId == -1) {
			snackBar(R.string.choose_type);
			return;
		}
		if(listener != null) {
			listener.onTypeSelected(selectedTypeId, commentET.getText().toString());
		}
		AppHelper.getMainActivity().onBackPressed();
	}

	public interface OnTypeSelectedListener {
		void onTypeSelected(int type_id, String comment);
	}

	@Override
	protected void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		TextView textView = view.findViewById(R.id.textViewSearchVehicle);
		// The tag is set in bindItem from the item's flota_doc_type_id, so this cast relies on
		// every bound row carrying that Integer tag.
		int type_id = (int) textView.getTag();
		selectedTypeId  = type_id;

		if(isComment){
			// Redraws the rows so bindItem moves the check image to the newly selected row.
			adapter.notifyDataSetChanged();
		} else {
			if(listener != null) {
				listener.onTypeSelected(type_id, null);
				// Clearing the listener and disabling the list stops a second tap, made before the
				// back navigation completes, from reporting again.
				listener = null;
				listView.setEnabled(false);
			}
			AppHelper.getMainActivity().onBackPressed();
		}
	}

	@Override
	public List<Doc_types> getItems(){
		// categoryIds stays null when no "documentsCategory" argument was given.
		return FleetLookups.getDocTypes(categoryIds);
	}

	public void setListener(OnTypeSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitle(R.string.choose_type);
		View v = inflater.inflate(R.layout.activity_document_types, container, false);
		View chooseTypeButton = v.findViewById(R.id.chooseTypeButton);
		Bundle b = this.getArguments();
		if(b != null) {
			try {
				categoryIds = b.getIntegerArrayList("documentsCategory");
			} catch (Exception e) {}
			isComment = b.getBoolean("IS_COMMENT", false);
		}
		// The arguments must be read before this branch and before initView, because bindItem also
		// reads isComment.
		if(isComment){
			EditText commentET = v.findViewById(R.id.commentET);
			chooseTypeButton.setOnClickListener(v1 -> confirm(commentET, v1));
		} else {
			v.findViewById(R.id.noteLayout).setVisibility(View.GONE);
			chooseTypeButton.setVisibility(View.GONE);
		}

		initView(R.layout.row_vehicle, R.id.listViewDocTypes, v);
			
		return v;

	}




	@Override
	public void onDataReady() {

	}

	@Override
	public void bindItem(ViewHolderAdapter.ViewHolder<Doc_types> holder, int index) {
		TextView textView = (TextView) holder.findView(R.id.textViewSearchVehicle);
		ImageView imgView = (ImageView) holder.findView(R.id.imgView);
		Doc_types type = holder.item;
		textView.setText(type.type);
		textView.setTag(type.flota_doc_type_id);
		// Outside comment mode the image view keeps whatever the row layout defines.
		if(isComment){
			imgView.setImageResource(R.drawable.tak_40);
			if(selectedTypeId == type.flota_doc_type_id){
				imgView.setVisibility(View.VISIBLE);
			} else {
				imgView.setVisibility(View.INVISIBLE);
			}
		}
	}

}
