/*
 * Represents a stored document record and turns its file path into bitmaps. create inserts a new
 * row built from Config values, getType resolves and caches a description, and setAsSent writes
 * the sent flag back. getImageMiniature and getImage decode the path once and keep the bitmaps in
 * transient fields. Local files are downsampled by powers of two, while paths containing http: or
 * https: are fetched over the network with a fixed sample size of 8.
 */
package com.renvanix.db;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.Display;

import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class Documents extends TableDocuments {

	/**
	 * Cache for getType, filled from Doc_types or from the record name on the first call.
	 */
	protected String typeDescription = "";
	/**
	 * Transient, so Java serialization skips the cached bitmaps; they are decoded again on demand.
	 */
	protected transient Bitmap imgMiniature = null;
	protected transient Bitmap img = null;
	public static final Parcelable.Creator<Documents> CREATOR = new Parcelable.Creator<Documents>() {
		public Documents[] newArray(int size) {
			return new Documents[size];
		}

		public Documents createFromParcel(Parcel source) {
			return new Documents(source);
		}
	};

	public enum docExt {
		jpg,
		bmp,
		png,
		pdf,
		JPG,
		BMP,
		PNG,
		PDF;

		@Override
		public String toString() {
			return name();
		}

		/**
		 * Uses valueOf, so only exact names match: "jpg" and "JPG" work, but "Jpg" or "jpeg" throw
		 * IllegalArgumentException and null throws NullPointerException.
		 */
		public static docExt create(String str) {
			docExt check = null;
			check = docExt.valueOf(str);

			return check;
		}
	}
	public Documents() {
		super();
	}

	public Documents(Parcel in) {
		super(in);
	}

	/**
	 * Get an document type.
	 *
	 * @return Type description.
	 */
	public String getType() {
		String output = "";
		if (typeDescription != null && typeDescription.length() > 0)
			output = typeDescription;
		else {
			// When no type row is found, the record's name is used. If that is null too, an empty
			// string is returned but the cache stays null, so the lookup repeats on the next call.
			DataSource<Doc_types> dataSource = new DataSource<Doc_types>(Doc_types.class);
			Doc_types type = (Doc_types) dataSource.getById(doc_type_id);
			if (type != null)
				typeDescription = type.type;
			else
				typeDescription = name;
			output = ((typeDescription != null) ? typeDescription : "");
		}

		return output;
	}


	/**
	 * Create a document from a type id and file path.
	 *
	 * @param path      file path
	 * @param typeId    ID of document type
	 * @return Created document.
	 */
	public static Documents create(String path, int typeId) {
		Documents doc = new Documents();
		doc.path = path;
		doc.creation_date = Config.GetCurrentTimeString();
		doc.doc_type_id = typeId;
		doc.is_sent = 0;
		doc.id = 0;
		doc.terminal_id = Config.GetValue("terminal_id");
		// Needs Config.currentUser to be set and flota_id and firma_id to hold integers, otherwise
		// this throws.
		doc.user_id = Config.currentUser.id;
		doc.flota_id = Integer.parseInt(Config.GetValue("flota_id"));
		doc.firma_id = Integer.parseInt(Config.GetValue("firma_id"));
		DataSource<Documents> dataSource = new DataSource<Documents>(Documents.class);
		doc.id = dataSource.insert(doc);
		// A non-positive insert id is treated as failure, and the method returns null.
		if (doc.id <= 0) doc = null;
		return doc;
	}


	public boolean setAsSent() {
		boolean success = false;
		// The flag is set in memory before the update, so it stays 1 even when no row is affected
		// and false is returned.
		is_sent = 1;
		DataSource<Documents> dataSource = new DataSource<Documents>(Documents.class);
		int affectedRows = dataSource.update(this);
		success = affectedRows > 0;

		return success;
	}

	public Bitmap getImageMiniature() {
		if (imgMiniature == null)
			imgMiniature = decodeFileMiniature(path);
		return imgMiniature;
	}

	public Bitmap getImage() {
		if (img == null)
			img = decodeFileImage(path);
		return img;
	}

	private Bitmap decodeFileMiniature(String path) {
		Bitmap b = null;
		try {
			//w celu pobrania wymiarow obrazu
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			if (path.contains("http:") || path.contains("https:")) {
				// Permits network access on the calling thread under StrictMode, since the URL is
				// read synchronously here.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				// get inputStream and decode it

				InputStream is = (InputStream) fetch(path);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;

				try {
					b = BitmapFactory.decodeStream(is, null, options);
				} finally {
					is.close();
				}
			} else {
				InputStream fis = new FileInputStream(new File(path));
				try {
					BitmapFactory.decodeStream(fis, null, o);
				} finally {
					fis.close();
				}
				// Halves while both halves stay at least 70 pixels: a 1000x800 image goes to
				// 500x400, 250x200 and 125x100, then stops because 62 is below 70, giving scale 8.
				final int REQUIRED_SIZE = 70;
				int width_tmp = o.outWidth;
				int height_tmp = o.outHeight;
				int scale = 1;
				while (true) {
					if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				//wczytaj rzeczywisty obraz
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				// A fresh stream is opened because the bounds pass consumed the first one.
				fis = new FileInputStream(new File(path));
				try {
					b = BitmapFactory.decodeStream(fis, null, o2);
				} finally {
					fis.close();
				}
			}
		} catch (Exception ex) {
			// Any failure, including a missing file, is logged and yields a null bitmap.
			Exceptions.ToLog(this, ex);
		}
		return b;
	}

	public Object fetch(String address) throws MalformedURLException, IOException {
		URL url = new URL(address);
		// The caller casts this to InputStream, which relies on URL.getContent returning a stream
		// for the resource.
		Object content = url.getContent();
		return content;
	}


	private Bitmap decodeFileImage(String path) {
		Bitmap b = null;
		try {
			//w celu pobrania wymiarow obrazu
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			if (path.contains("http:") || path.contains("https:")) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				// get inputStream and decode it

				InputStream is = (InputStream) fetch(path);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;

				try {
					b = BitmapFactory.decodeStream(is, null, options);
				} finally {
					is.close();
				}
			} else {
				InputStream fis = new FileInputStream(new File(path));
				try {
					BitmapFactory.decodeStream(fis, null, o);
				} finally {
					fis.close();
				}
				int REQUIRED_SIZE = 70; // domyślnie

				// The target is the shorter side of the visible activity's display. On a 1080x1920
				// screen, a 4000x3000 photo halves once to 2000x1500 and stops there with scale 2.
				Activity context = Config.getVisibleActivity();
				if (context != null) {
					Display display = context.getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					if (size.x > size.y) {
						REQUIRED_SIZE = size.y;
					} else {
						REQUIRED_SIZE = size.x;
					}
				}

				int width_tmp = o.outWidth;
				int height_tmp = o.outHeight;
				int scale = 1;
				while (true) {
					if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				//wczytaj rzeczywisty obraz
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				fis = new FileInputStream(new File(path));
				try {
					b = BitmapFactory.decodeStream(fis, null, o2);
				} finally {
					fis.close();
				}
			}
		} catch (Exception ex) {
			Exceptions.ToLog(this, ex);
		}
		return b;
	}

	public docExt GetFileExt() {
		String ext = Helper.getFileExt(path);
		// Takes the extension from Helper and passes it to docExt.create, so an unlisted extension
		// throws there.
		return docExt.create(ext);
	}
}
