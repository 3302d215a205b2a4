package com.renvanix.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fs.activities.BaseActivity;
import com.renvanix.chat.LastMessage;
import com.renvanix.chat.LastMsg;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Messages extends TableMessages {
	private static final long serialVersionUID = -3625383804598105123L;

	public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
		@Override
		public Messages[] newArray(int size) {
			return new Messages[size];
		}

		@Override
		public Messages createFromParcel(Parcel source) {
			return new Messages(source);
		}
	};

	public Messages(){
		super();
	}
	public Messages(Parcel in){
		super(in);
	}

	/**
	 * Returns the conversation between the two users in both directions, oldest first.
	 * formattedDate is matched as a text prefix of data_wyslania, so it has to use the same
	 * leading format as the stored send date; a day string selects that whole day.
	 */
	public static List<Messages> getMessages(int idFrom, int idTo, String formattedDate){
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		List<Messages> messages = mDataSource.query("((odbiorca_id = ? AND nadawca_id = ?) OR (odbiorca_id = ? AND nadawca_id = ?)) " +
						"AND data_wyslania LIKE ?",

				new String[] {String.valueOf(idTo), String.valueOf(idFrom), String.valueOf(idFrom), String.valueOf(idTo), formattedDate + "%"}, null, null,
				"data_wyslania asc", null);
		return messages;
	}

	/**
	 * Maps each day key from Helper.getDateString to that day's newest message in the
	 * conversation. The result is a HashMap, so the days come back in no particular order.
	 */
	public static HashMap<String, LastMsg> GetDateSendMessages(int idFrom, int idTo){

		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);

		List<Messages> messages = mDataSource.query("(odbiorca_id = ? AND nadawca_id = ?) OR (odbiorca_id = ? AND nadawca_id = ?)",
				new String[] {String.valueOf(idTo), String.valueOf(idFrom), String.valueOf(idFrom), String.valueOf(idTo)}, null, null,
				 "data_wyslania desc", null);

		HashMap<String, LastMsg> output = new HashMap<String, LastMsg>();

		// keep only the newest message of each day
		for(Messages m: messages) {
			if(!output.containsKey(Helper.getDateString(m.data_wyslania))) {
				LastMsg lastMsg = new LastMsg();
				lastMsg.WriterId = m.nadawca_id;
				lastMsg.Message = m.message;
				output.put(Helper.getDateString(m.data_wyslania), lastMsg);
			}
		}

        return output;
    }

	public static int getCountOfUnreadedMsgById(int id) {
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		// A message counts as unread when data_odczytu is null or an empty string. This counts
		// messages from every sender, loading full rows only to take their size.
		List<Messages> messages = mDataSource.query("odbiorca_id = ?" +
				" AND (data_odczytu is null OR data_odczytu = ?)", new String[]{Integer.toString(id), ""}, null, null, null, null);

		return messages.size();
	}

	public static int getCountOfUnreadedMsg(int from, int to) {
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		List<Messages> messages = mDataSource.query("odbiorca_id = ? AND nadawca_id = ? AND (data_odczytu is null OR data_odczytu = ?)", 
				new String[]{Integer.toString(to), Integer.toString(from),""}, null, null, null, null);
		
		return messages.size();
	}
	
	public static int getCountOfUnreadedMsgFoActiveUser(int login_id) {
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		// The inner join with users leaves out messages whose sender has no users row, so this can
		// be lower than getCountOfUnreadedMsgById for the same id.
		String query = "select count(*) from messages join users on " +
				"nadawca_id = users.id where odbiorca_id ='" + login_id + "' AND " +
				"(data_odczytu is null or data_odczytu = \"\")";
	
		DBResultSet res = mDataSource.query(query, new Class[]{Integer.class});
		// Stays 0 when no row comes back or the value cannot be read.
		int value = 0;
		if(res.rowExists()) {
			try {
				value = (Integer) res.get(0, Integer.class);
			} catch(Exception e){}
		}
		return value;
	}

	public static List<Messages> getUnreadedMsg(int to) {
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		List<Messages> messages = mDataSource.query("odbiorca_id = ?" +
				" AND (data_odczytu is null OR data_odczytu = ?)", new String[]{Integer.toString(to), ""}, null, null, null, null);

		return messages;
	}	

	public static List<Messages> getUnreadedMessages(int from, int to, String lastMessage){
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		Date lastSendDate = (Date) Helper.convertToType(lastMessage, Date.class);
		
		// Two sets are merged: every unread message from "from" to "to", plus all messages in
		// either direction sent on or after the day of lastMessage. DATE() compares whole days, so
		// earlier messages from that same day are also returned.
		List<Messages> messages = mDataSource.query("(odbiorca_id = ? AND nadawca_id = ?" +
				" AND (data_odczytu is null OR data_odczytu = ?)) OR (((odbiorca_id = ? AND nadawca_id = ?) OR (odbiorca_id = ? AND nadawca_id = ?)) AND DATE(data_wyslania) >= ?)",

				new String[]{Integer.toString(to), Integer.toString(from),"",
					Integer.toString(to), Integer.toString(from),
						Integer.toString(from), Integer.toString(to), Helper.getDateString(lastSendDate)},
						null, null, "data_wyslania asc", null);

		return messages;
	}

	public static List<Messages> getUnreaded(int from, int to){
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);

		List<Messages> messages = mDataSource.query("(odbiorca_id = ? AND nadawca_id = ?" +
					" AND (data_odczytu is null OR data_odczytu = ?))",

				new String[]{Integer.toString(to), Integer.toString(from), ""}, null, null, "data_wyslania asc", null);

		return messages;
	}

	public static List<Messages> getMessages(int from, int to, int max_position, int count_messages){
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		
		// max_position is the SQLite LIMIT offset and count_messages the row count. For example,
		// 20 and 10 select the 21st to 30th newest messages.
		List<Messages> messages = mDataSource.query("(odbiorca_id = ? AND nadawca_id = ?) OR (odbiorca_id = ? AND nadawca_id = ?)",
				
				new String[]{Integer.toString(to), Integer.toString(from), Integer.toString(from), Integer.toString(to)}, 
				null, null, "data_wyslania desc", max_position + ", " + count_messages);
		
		// fetched newest first for the limit, returned oldest first
		Collections.reverse(messages);
		return messages;
	}  
	
	/**
	 * Returns the latest message of every conversation login_id takes part in, newest conversation
	 * first.
	 */
	public static List<LastMessage> getMessages(int login_id) {
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
				
		String query = "SELECT messages.id AS ID, nadawca_id, odbiorca_id, message, data_wyslania, data_odbioru, data_odczytu, terminal_id, users.imie AS nadawca_imie, users.nazwisko AS nadawca_nazwisko, odbiorcy.imie AS odbiorca_imie, odbiorcy.nazwisko AS odbiorca_nazwisko, users.typ AS nadawca_typ, odbiorcy.typ AS odbiorca_typ, messagesunique.max_data_wyslania FROM messages INNER JOIN (" +
				" SELECT DISTINCT" +
				" CASE" +
				" WHEN M .nadawca_id > M .odbiorca_id THEN M .nadawca_id" +
				" ELSE M .odbiorca_id" +
				" END AS m_nadawca_id," +
				" CASE" +
				" WHEN M .nadawca_id > M .odbiorca_id THEN M .odbiorca_id" +
				" ELSE M .nadawca_id" +
				" END AS m_odbiorca_id," +
				" MAX (M .data_wyslania) AS max_data_wyslania" +
				" FROM" +
				" messages AS M" +
				" GROUP BY" +
				" m_nadawca_id," +
				" m_odbiorca_id" +
				") AS messagesunique ON (" +
				" messagesunique.m_nadawca_id = messages.nadawca_id" +
				" OR messagesunique.m_nadawca_id = messages.odbiorca_id" +
				")" +
				" AND (" +
				" messagesunique.m_odbiorca_id = messages.odbiorca_id" +
				" OR messagesunique.m_odbiorca_id = messages.nadawca_id" +
				")" +
				" AND messagesunique.max_data_wyslania = messages.data_wyslania" +
				" LEFT JOIN users AS users ON messages.nadawca_id = users. ID" +
				" LEFT JOIN users AS odbiorcy ON messages.odbiorca_id = odbiorcy. ID" +
				" WHERE" +
				" messages.nadawca_id = " + login_id +
				" OR messages.odbiorca_id = " + login_id +
				" ORDER BY" +
				" messages.data_wyslania DESC";

		// The Class array must follow the SELECT column order. Index 14, max_data_wyslania, is
		// fetched but never read below.
		DBResultSet res = mDataSource.query(query, 
				new Class[]{Integer.class, Integer.class, Integer.class, String.class, Date.class, Date.class, Date.class, 
					String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
		
		List<LastMessage> output = new ArrayList<LastMessage>();

		while(res.rowExists())
		{
			LastMessage lastMessages = new LastMessage();
			try{
				lastMessages.messageId = (Integer) res.get(0, Integer.class);
				lastMessages.senderId = (Integer) res.get(1, Integer.class);
				lastMessages.receiverId = (Integer) res.get(2, Integer.class);
				lastMessages.message = (String) res.get(3, String.class);
				lastMessages.sendDate = (Date) res.get(4, Date.class);
				lastMessages.receiveDate = (Date) res.get(5, Date.class);
				lastMessages.readDate = (Date) res.get(6, Date.class);
				lastMessages.terminalId = (String) res.get(7, String.class);
				lastMessages.senderName = (String) res.get(8, String.class);
				lastMessages.senderLastName = (String) res.get(9, String.class);
				lastMessages.receiverName = (String) res.get(10, String.class);
				lastMessages.receiverLastName = (String) res.get(11, String.class);
				lastMessages.senderType = (String) res.get(12, String.class);
				lastMessages.receiverType = (String) res.get(13, String.class);

				output.add(lastMessages);
			}catch (Exception e) {
				e.printStackTrace();
			}
			res.next();
		}
		return output;
	}

	public static void saveMessages(int senderId, int receiverId, String message, Date sendDate, Date receiveDate){
		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		Messages m = new Messages();
		m.nadawca_id = senderId;
		m.odbiorca_id = receiverId;
		m.message = message;
		m.data_wyslania = sendDate;
		m.data_odbioru = receiveDate;
		mDataSource.insert(m);
	}

	public String getStringSendDate(){
		// Reads the stored text rather than formatting the Date field, so the value sent in
		// READ_MSG matches the stored form exactly. Returns null when there is no row or the read
		// fails.
		DBResultSet res = DataSource.select(Config.appContext,
				"SELECT data_wyslania FROM messages WHERE id = '" + id + "'",
				new Class[] { String.class });
		if (null != res) {
			res.moveToFirst();
			if (res.rowExists()) {
				try {
					return res.getString(0);
				} catch (Exception e) {
					Exceptions.ToLog(this, e);
				}
			}
		}

		return null;
	}


	public void setAsRead(){
		// The time is taken once, so the stored read date and the one sent to the server are
		// identical.
		String currentDate = Config.GetCurrentTimeString();

		DataSource<Messages> mDataSource = new DataSource<Messages>(Config.appContext, Messages.class);
		ContentValues cValues = new ContentValues();
		cValues.put("data_odczytu", currentDate);
		mDataSource.update(cValues, "id = '" + id + "'");



		// The shared unread counter is never taken below zero.
		if(BaseActivity.countOfUnreadedMsg > 0) {
			BaseActivity.countOfUnreadedMsg--;
			Log.d("unread --", String.valueOf(BaseActivity.countOfUnreadedMsg));
		}

		int nadawcaId = this.nadawca_id;
		int odbiorcaId = this.odbiorca_id;
		String msgDate = getStringSendDate();

		// The server is told only when the send date could be read back. The payload is
		// "sender;receiver;sendDate;readDate".
		if(msgDate != null) {

			ClientTCP client = ClientTCP.getInstance();
			client.send("READ_MSG",
					String.valueOf(nadawcaId) + ";" +
							String.valueOf(odbiorcaId) + ";" +
							msgDate + ";" +
							currentDate, true);
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Copies fields one by one instead of using clone(). The Date fields are shared references,
	 * not copies.
	 */
	public Messages cloneMessage(){
		Messages msg = new Messages();
		msg.canceled= canceled;
		msg.data_odbioru = data_odbioru;
		msg.data_odczytu= data_odczytu;
		msg.data_wyslania = data_wyslania;
		msg.id = id;
		msg.message = message;
		msg.nadawca_id= nadawca_id;
		msg.odbiorca_id = odbiorca_id;
		msg.order_brigade_id = order_brigade_id;
		msg.order_id = order_id;
		msg.terminal_id = terminal_id;
		msg.type = type;
		msg.vehicle_id = vehicle_id;
		return msg;
	}
}
