package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.clientTCP.Frame;
import com.renvanix.helpers.Config;

import java.util.List;

/**
 * A queued action stored in the buffer table together with the frame number it was sent under.
 */
public class Buffer extends TableBuffer {

	public static final Parcelable.Creator<Buffer> CREATOR = new Parcelable.Creator<Buffer>() {
		public Buffer[] newArray(int size) {
			return new Buffer[size];
		}

		public Buffer createFromParcel(Parcel source) {
			return new Buffer(source);
		}
	};
	
	public Buffer() {
		super();
	}
	
	public Buffer(Parcel in) {
		super(in);
	}
	
	/**
	 * Save as a buffered action.
	 * @param actionName		Name of the action.
	 * @param bufClass			Business class extending BufferClass, which will be saved as a buffered action.
	 * @param param				Parameter passed to the frame and to the action parameters.
	 * @return Row id of the inserted buffered action.
	 */
	public static int save(String actionName, BufferClass bufClass, String param) {
		// The frame is generated before saving, so the stored row carries that frame's number.
		Frame frame = bufClass.generateFrame(actionName, param);
		int rowId = save(actionName, frame.getFrameNr(), bufClass.toParams(param));
		// The business object keeps the row id so it can delete its buffered entry later.
		bufClass.setBufferRowId(rowId);
		return rowId;
	}
	
	/**
	 * Save as a buffered action.
	 * @param actionName		Name of the action.
	 * @param frameNr			Frame number.
	 * @param params			Action parameters.
	 * @return Row id of the inserted buffered action.
	 */
	public static int save(String actionName, int frameNr, String params) {
		Buffer buffer = new Buffer();
		// With no logged-in user the row is saved with user_id -1.
		if (Config.currentUser == null)
			buffer.user_id	= -1;
		else buffer.user_id	= Config.currentUser.id;
		buffer.action_name	= actionName;
		buffer.params		= params;
		buffer.frame_nr		= frameNr;
		DataSource<Buffer> bufferDataSource = new DataSource<Buffer>(Config.appContext, Buffer.class);
		return bufferDataSource.insert(buffer);
	}
	
	/**
	 * Delete a buffered action.
	 * @param rowId			A row id of the buffered action.
	 */
	public static void delete(int rowId) {
		DataSource<Buffer> bufferDataSource = new DataSource<Buffer>(Config.appContext, Buffer.class);		
		// rowId is an int, so the quoted value holds only digits.
		bufferDataSource.execute("DELETE FROM buffer WHERE id = '"+rowId+"';");
	}
	
	/**
	 * Get all buffered actions from database.
	 * @return List of all buffered actions.
	 */
	public static List<Buffer> getBufferedActions() {
		DataSource<Buffer> bufferDataSource = new DataSource<Buffer>(Config.appContext, Buffer.class);
		// Returns rows for every user, with no user_id filter.
		List<Buffer> buffers = bufferDataSource.getAll();
		
		return buffers;
	}
	
}
