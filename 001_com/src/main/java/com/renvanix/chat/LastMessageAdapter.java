/*
 * Builds one list row per LastMessage, working out who the other party is relative to
 * Config.currentUser. Each row shows that party's name, an active or inactive badge, the message
 * text or a navigation summary, and the send date split over two lines. The row view is tagged
 * with a ChatRowTag holding the other party's id and name, so code holding the view can tell whom
 * it refers to.
 */
package com.renvanix.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.DataValidation;
import com.renvanix.helpers.Helper;
import com.renvanix.widgets.AutoScrollingTextView;

import java.util.List;

public class LastMessageAdapter extends ArrayAdapter<LastMessage> {

	private Context context;
	private List<LastMessage> lastMessages;
	private int resource;
	private LayoutInflater inflater;

	public LastMessageAdapter(Context context, int textViewResourceId, List<LastMessage> lastMessages) {
		super(context, textViewResourceId, lastMessages);
		this.context = context;
		this.lastMessages = lastMessages;
		this.resource = textViewResourceId;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call. The recycled convertView is overwritten, so bold
		// styling set on an earlier row cannot carry over.
		convertView = (View) inflater.inflate(resource, parent, false);
		LastMessage lastMessage = lastMessages.get(position);

		AutoScrollingTextView txtViewSender = (AutoScrollingTextView) convertView.findViewById(R.id.txtViewSender);
		boolean setBold = false;
		String talkerName = "";
		int talkerId = -1;
		// When the current user is the receiver, the sender is the other party, and the row turns
		// bold while readDate is null. For messages the current user sent, the receiver is shown
		// and the row never goes bold.
		if (lastMessage.receiverId == Config.currentUser.id) {
			talkerName = lastMessage.senderName + " " + lastMessage.senderLastName;
			talkerId = lastMessage.senderId;
			if (lastMessage.readDate == null)
				setBold = true;
		} else {
			talkerName = lastMessage.receiverName + " " + lastMessage.receiverLastName;
			talkerId = lastMessage.receiverId;
		}
		ImageView imgViewIsActive = (ImageView)convertView.findViewById(R.id.quickContactBadge1);
		if (lastMessage.isActive == Contact.Status.Active)
		{
			Drawable myDrawable = convertView.getResources().getDrawable(R.drawable.uzytkownik_1a);
			imgViewIsActive.setImageDrawable(myDrawable);
		}
		else
		{
			Drawable myDrawable = convertView.getResources().getDrawable(R.drawable.uzytkownik_inactive);
			imgViewIsActive.setImageDrawable(myDrawable);
		}
		txtViewSender.setText(talkerName);
		TextView txtViewLastMsg = (TextView) convertView.findViewById(R.id.txtViewLastMsg);
		
		//check if the message is a type of "directions to"
		if (DataValidation.isDirectionsTo(lastMessage.message)){
			// The last GPS point is treated as the destination. For points A, B, C the row shows
			// the navigation label, a colon and C's address, underlined through Html.fromHtml.
			DirectionsTo directions = Helper.getDirectionsTo(lastMessage.message);
			if (directions.gpsPoints.length > 0){
				GPSPoint target = directions.gpsPoints[directions.gpsPoints.length -1];
				txtViewLastMsg.setText(Html.fromHtml("<u>"+convertView.getResources().getString(R.string.navigationDirection)+": "+target.adress+"</u>"));
			} else {
				// With an empty point array, only the label followed by an ellipsis is shown.
				txtViewLastMsg.setText(convertView.getResources().getString(R.string.navigationDirection)+"...");
			}
		} else {
			txtViewLastMsg.setText(lastMessage.message);
		}
		if (setBold) {
			txtViewLastMsg.setTypeface(txtViewLastMsg.getTypeface(), Typeface.BOLD);
			txtViewSender.setTypeface(txtViewSender.getTypeface(), Typeface.BOLD);
		}

		// The formatted date is split on spaces and its first two parts go on separate lines, so
		// "X Y" shows X above Y. The string needs at least one space, or index 1 is out of range.
		String dateString = Helper.getDateTimeString(lastMessage.sendDate);
		String[] dateStringSplit = dateString.split(" ");
		TextView textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
		textViewDate.setText(dateStringSplit[0] + "\n" + dateStringSplit[1]);

		// The tag takes the talker chosen above: the sender for received messages, the receiver
		// for sent ones.
		ChatRowTag tag = new ChatRowTag(talkerId, talkerName);
		convertView.setTag(tag);

		return convertView;
	}
}
