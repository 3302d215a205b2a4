/*
 * Lists archived chat messages in a ListView from three parallel arrays of sender names, dates and
 * message texts, indexed by row position. getView reuses rows through a ViewHolder tag and fills
 * in the sender and date. It colours each row by whether the sender is the local user's own label.
 * Navigation messages appear as an underlined target address instead of raw text. getCount uses
 * the sender array's length, so the other two arrays must be at least as long.
 */
package com.renvanix.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.DataValidation;
import com.renvanix.helpers.Helper;

public class ArchiveAdapter extends BaseAdapter {
	
	private final String[] senderNames;
	private final String[] dates;
	private final String[] messages;
	LayoutInflater inflater;
	/**
	 * -1 means no colour was given; only the six-argument constructor sets these.
	 */
	private int rowBackgroudColor = -1;
	private int rowBackgroudColor2 = -1;
	
	
	static class ViewHolder {
		TextView textViewSender;
		TextView textViewDate;
		TextView textViewLastMsg;
	}
	
	public ArchiveAdapter(Context ctx,String[] senderNames,String[] dates,String[] messages)
	{
		this.senderNames=senderNames;
		this.dates = dates;
		this.messages = messages;
		inflater= (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public ArchiveAdapter(Context ctx,String[] senderNames,String[] dates,String[] messages,int rowBackgroudColor,int rowBackgroudColor2)
	{
		this.senderNames=senderNames;
		this.dates = dates;
		this.messages = messages;
		this.rowBackgroudColor = rowBackgroudColor;
		this.rowBackgroudColor2 = rowBackgroudColor2;
		inflater= (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// On first use of a row view, inflates it and caches its three text views in a ViewHolder
		// tag, so recycled rows skip the lookups.
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.talk_row_new,
	            parent, false);
	        holder = new ViewHolder();
	        holder.textViewSender = (TextView) convertView.findViewById(R.id.textViewSender);
	        holder.textViewDate = (TextView) convertView
	            .findViewById(R.id.textViewDate);
	        holder.textViewLastMsg = (TextView) convertView
	        .findViewById(R.id.textViewLastMsg);

	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
		
		if(rowBackgroudColor!=-1 && rowBackgroudColor2!=-1)
		{
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		
		holder.textViewSender.setText(senderNames[position]);
		holder.textViewDate.setText(dates[position]);
		String message = messages[position];

		RelativeLayout mainRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayoutTalkRow);	
		TextView sender = (TextView) convertView.findViewById(R.id.textViewSender);
		CharSequence senderText = sender.getText();
		String myName = Config.appContext.getString(R.string.I);		
		TextView textViewSender = (TextView) convertView.findViewById(R.id.textViewSender);

		// The sender text is compared with the localized R.string.I label. A match marks a message
		// written on this terminal and gets the terminal colours; anything else gets a white
		// background with blue sender text.
		if(!senderText.equals(myName))
		{
			textViewSender.setTextColor(Config.appContext.getResources().getColor(R.color.fmblue2));
			mainRelativeLayout.setBackgroundColor(Color.WHITE);	
		}
		else
		{
			mainRelativeLayout.setBackgroundColor(Config.appContext.getResources().getColor(R.color.chatMessagefromTerminal));
			textViewSender.setTextColor(Config.appContext.getResources().getColor(R.color.buttonNew2));
		}
				
		if(DataValidation.isDirectionsTo(message)) 
		{
			// Navigation messages are parsed into GPS points, and the last point is the
			// destination whose address is shown; for example, a route of three points shows the
			// third point's address.
			DirectionsTo directionsTo = Helper.getDirectionsTo(message);
			
			if(directionsTo.gpsPoints.length>0) 
			{
				GPSPoint targetPoint = directionsTo.gpsPoints[directionsTo.gpsPoints.length-1];
				
				holder.textViewLastMsg.setText(Html.fromHtml("<u>"+convertView.getResources().getString(R.string.navigationDirection)+": "+targetPoint.adress+"</u>"));
			} 
			else 
				holder.textViewLastMsg.setText(convertView.getResources().getString(R.string.navigationDirection)+"...");
		} 
		else 
		{
			holder.textViewLastMsg.setText(message);
			holder.textViewLastMsg.setClickable(false);
		}	
			
		return convertView;
	}

	@Override
	public int getCount() {
		return senderNames.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

}
