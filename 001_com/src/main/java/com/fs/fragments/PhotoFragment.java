/*
 * Lists the current user's documents from the database and adds files found in the public
 * Downloads folder as new document rows. onCreateView builds the adapter over the shared
 * DocumentsActivity.documents list, stores it in DocumentsActivity.adapter, and wires taps and the
 * context menu. It then scans Downloads; each unknown file is renamed with a timestamp, inserted,
 * and followed by refresh. refresh, also run from onResume, rebuilds the shared list from a query
 * and notifies the adapter, and fillHolder draws each row. The context menu's send item hands the
 * chosen document's file to an asynchronous FTP upload.
 */
package com.fs.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fs.activities.DocumentViewActivity;
import com.fs.activities.DocumentsActivity;
import com.fs.activities.ListFragmentActivity;
import com.fs.activities.R;
import com.renvanix.adapters.GenericAdapter;
import com.renvanix.baseclienttest.FTPClientServer;
import com.renvanix.db.DataSource;
import com.renvanix.db.Documents;
import com.renvanix.documents.DocumentsBean;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoFragment extends ListFragmentActivity<DocumentsBean> {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";

	public PhotoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list is static and shared, so it is created only when missing and otherwise reused
		// with its current contents.
		if (DocumentsActivity.documents == null)
			DocumentsActivity.documents = new ArrayList<DocumentsBean>();

		try {
			rootView = inflater.inflate(
					R.layout.activity_documents, container, false);
		} catch (Exception e) {
			// If inflation fails, the error is only printed and rootView keeps whatever value it
			// already had.
			System.out.println(e);
		}
		createAdapter(DocumentsActivity.documents, R.layout.documents_row,
				R.id.listView_documents);
		adapter.setNotifyOnChange(true);
		// The static field now refers to this fragment's adapter, the one bound to the shared
		// list.
		DocumentsActivity.adapter = adapter;

		registerForContextMenu(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				GenericAdapter.ViewHolder<DocumentsBean> holder = (GenericAdapter.ViewHolder<DocumentsBean>) view.getTag();
				DocumentsBean tempBean = holder.object;
				Documents temp = tempBean.doc;
				// Images open in DocumentViewActivity, and PDFs go to an external viewer through a
				// content Uri of the app's FileProvider, with read access granted. Any other
				// extension does nothing.
				switch(temp.GetFileExt())
				{
				case jpg:
				case png:
				case bmp:
					DocumentViewActivity.setDocument(temp);
					Intent intent = new Intent(Config.getVisibleActivity(),
							DocumentViewActivity.class);
					startActivity(intent);
					break;
				case pdf:
					Intent targetIntent = new Intent();
					targetIntent.setAction(android.content.Intent.ACTION_VIEW);
					File file = new File(temp.path);
					targetIntent.setDataAndType(FileProvider.getUriForFile(getActivity(),
							getActivity().getPackageName() + ".provider", file),
							"application/pdf");
					targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(targetIntent);
					break;
				}
			}
		});
		AddExtraFiles();
		return rootView;
	}

	void AddExtraFiles()
	{
		File storageDir = getDownloadDir();
		File[] files = storageDir.listFiles();
		// listFiles returns null when the folder is not a readable directory, leaving nothing to
		// scan.
		if (files == null)
			return;
		DataSource<Documents> documentsDS = new DataSource<Documents>(
				Config.appContext, Documents.class);
		for (File file : files)
		{
			String path = file.getPath();
			if ((Helper.getFileExt(path).equals("jpg") || Helper
					.getFileExt(path).equals("pdf") || Helper.getFileExt(path).equals("bmp")||Helper.getFileExt(path).equals("tif")))
			{
				// A file is added only when no row has its path. The stored path is the renamed
				// file, or the old one when renaming fails, so either way the next scan finds a
				// row and skips it.
				List<Documents> results = documentsDS.query("path = ?",
						new String[]{path});
				if (results.size() == 0) 
					AddToDocuments(file);
			}
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.listView_documents) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// info.position indexes the shared list directly, which matches the rows because the
			// adapter is built on that same list.
			menu.setHeaderTitle(DocumentsActivity.documents.get(info.position).doc.name);
			MenuInflater menuinflater = getActivity().getMenuInflater();
			menuinflater.inflate(R.menu.acitivty_documents, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The send item is recognised by its title, so the menu entry's text must equal the
		// button_send string.
		if (item.getTitle().equals(getString(R.string.button_send))) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			int i = info.position;
			DocumentsActivity.uploadingDocument = DocumentsActivity.documents.get(i).doc;
			FTPClientServer ftpClient = FTPClientServer.Create_2();
			ftpClient.UploadDocumentFileAsync(this.getActivity(),DocumentsActivity.documents.get(i).doc.path);
		}
		return super.onOptionsItemSelected(item);
	}

	private File getDownloadDir() {
		File theFile = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

		// The result of mkdir is ignored; if the folder still does not exist, listFiles in
		// AddExtraFiles returns null and the scan stops.
		theFile.mkdir();

		return theFile;
	}
	
	
	void AddToDocuments(File oldfile) {
		File file = RenameFile(oldfile);
		DataSource<Documents> documentsDS = new DataSource<Documents>(
				Config.appContext, Documents.class);
		Documents document = new Documents();
		
		document.path = file.getPath();
		// The name is taken from the path before renaming, so it carries no timestamp.
		document.name = Helper.getFileName(oldfile.getPath());
		document.creation_date = Config.GetCurrentTimeString();
		// -2 is not above zero, so fillHolder labels these rows by type alone, without the id.
		document.doc_type_id = -2;
		document.is_sent = 0;
		document.id = 0;
		document.terminal_id = Config.GetValue("terminal_id");
		document.user_id = Config.currentUser.id;
		// A missing or non-numeric flota_id or firma_id makes parseInt throw here, before anything
		// is inserted.
		document.flota_id = Integer.parseInt(Config.GetValue("flota_id"));
		document.firma_id = Integer.parseInt(Config.GetValue("firma_id"));
		// insert returns the new row id, which replaces the 0 set above; refresh then reloads the
		// list so the row appears.
		document.id = documentsDS.insert(document);
		refresh();
	}
	
	/**
	 * Appends a yyyyMMdd_HHmmss timestamp after the file name and keeps the extension. It returns
	 * the original file when renameTo fails.
	 */
	File RenameFile(File file) {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = timeStamp;
		String fileName = Helper.getFileName(file.getPath());
		String fileExt = Helper.getFileExt(file.getPath());
		// The timestamp goes straight after the name from Helper.getFileName, followed by a dot
		// and the extension, in the same Downloads folder.
		File newPath = new File(getDownloadDir() + "/" + fileName + imageFileName
				+ "." + fileExt);
		if (!file.renameTo(newPath))
			return file;
		return newPath;
	}
		

	@Override
	public void fillHolder(GenericAdapter.ViewHolder<DocumentsBean> holder) {
		TextView docDate = (TextView) holder.get(R.id.textViewDocumentDate);
		TextView docName = (TextView) holder.get(R.id.textViewDocumentName);
		TextView docProgressText = (TextView) holder
				.get(R.id.textViewDocumentProgress);
		ProgressBar bar = (ProgressBar) holder.get(R.id.progressBarDocument);
		ImageView img = (ImageView) holder.get(R.id.imageViewDocumentThumb);
		Documents doc = holder.object.doc;
		DocumentsBean docArray = holder.object;
		docDate.setText(doc.creation_date);
		// Typed documents show the type followed by the id, such as " 17" after it for id 17;
		// others show the type alone.
		docName.setText(doc.doc_type_id > 0 ? doc.getType() + " " + doc.id
				: doc.getType());
		docProgressText.setText(docArray.progressComment);
		bar.setProgress(docArray.progress);
		// A progress of 0 hides the bar instead of showing it empty.
		if (docArray.progress == 0) {
			bar.setVisibility(View.INVISIBLE);
		} else {
			bar.setVisibility(View.VISIBLE);
		}
		try {
			Bitmap bmp = doc.getImageMiniature();
			// The thumbnail wins. PDFs without one get the PDF icon, and other types clear the
			// image view, so a recycled row shows no earlier thumbnail.
			if (bmp != null)
				img.setImageBitmap(bmp);
			else if(Helper.getFileExt(doc.path).equals("pdf"))
					img.setImageResource(R.drawable.pdf_1a);
			else
				img.setImageDrawable(null);
		} catch (Exception e) {
			Exceptions.ToLog(this, e);
		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			

			// Reloading on each resume picks up rows inserted or changed while the fragment was
			// not visible.
			refresh();
		} catch (Exception e) {
			Exceptions.ToLog(this, e);
		}
	}

	private void refresh() {
		// The list is cleared in place, not replaced, so the adapter built on it in onCreateView
		// sees the new rows.
		DocumentsActivity.documents.clear();
		DataSource<Documents> ds = new DataSource<Documents>(Documents.class);
		// Keeps rows whose flota_id, firma_id and user_id match Config and the current user, drops
		// paths ending in .ddd, and sorts by creation_date descending.
		List<Documents> results = ds.query(
				"flota_id = ? AND firma_id = ? AND user_id = ? AND path NOT LIKE '%.ddd' ",
				new String[] { Config.GetValue("flota_id"),
						Config.GetValue("firma_id"),
						String.valueOf(Config.currentUser.id) }, "", "",
				"creation_date DESC", "");
		int i = 0;
		for (i = 0; i < results.size(); i++) {
			DocumentsActivity.documents.add(new DocumentsBean(results.get(i)));
		}
		adapter.notifyDataSetChanged();

	}

}
