/*
 * Binds chat rows from a list of TalkBean objects into a recycled row layout. It colours the
 * user's own messages and shows only the time for dates that fall on today. Route messages (type
 * 1, or text that DataValidation.isDirectionsTo accepts) are split on "~~" into a title and stop
 * points. Each stop is drawn as an inflated sub-row and collected into a MapsGeocordinate, which
 * is stored as the tag of every clickable view in the row. routeOnClick reads that tag and opens
 * ChooseMapTypeDialog after setting its static route fields; imageOnClick does the same using the
 * adapter's mapsGeocordinate field.
 */
package com.renvanix.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.activities.R;
import com.fs.activities.StationOrderActivity;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;
import com.renvanix.db.Messages;
import com.renvanix.dialogs.ChooseMapTypeDialog;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.DataValidation;
import com.renvanix.helpers.Helper;
import com.renvanix.maps.MapsGeocordinate;
import com.renvanix.maps.NokiaMapsGeocordinate;
import com.renvanix.maps.RouteInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalkAdapter extends ArrayAdapter<TalkBean> {

	Context context; 

	LayoutInflater inflater;

	List<TalkBean> talkBeans;

	/**
	 * Overwritten each time a route row is bound, so it holds the route of the last route row
	 * bound, not of any particular row.
	 */
	MapsGeocordinate mapsGeocordinate=null;
	
	/**
	 * getCount and getView read talkBeans directly, so it must remain the same list that the
	 * superclass receives.
	 */
	public TalkAdapter(Context context, int layoutResourceId, List<TalkBean> data) {
		super(context, layoutResourceId, data);
		this.talkBeans = data;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder viewHolder;

		// convertView is null only for a fresh row; recycled rows reuse the ViewHolder stored in
		// their tag.
		if (row == null) {
			row = inflater.inflate(R.layout.talk_row_new, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textViewSender = (TextView) row.findViewById(R.id.textViewSender);
			viewHolder.textViewDate = (TextView) row.findViewById(R.id.textViewDate);
			viewHolder.textViewLastMsg = (TextView) row.findViewById(R.id.textViewLastMsg);
			viewHolder.relativeLayoutTalkRow = (RelativeLayout) row.findViewById(R.id.relativeLayoutTalkRow);

			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		LinearLayout forPointLayout = (LinearLayout)row.findViewById(R.id.forPointLayout);
		forPointLayout.setOnClickListener(routeOnClick);
		// Recycled rows still hold the point and title views added for an earlier position, so
		// both containers are cleared before refilling.
		forPointLayout.removeAllViews();

		LinearLayout forTitleLayout = (LinearLayout)row.findViewById(R.id.forTitleLayout);
		forTitleLayout.setOnClickListener(routeOnClick);
		forTitleLayout.removeAllViews();

		viewHolder.textViewSender.setText(talkBeans.get(position).senderNames);

		RelativeLayout mainRelativeLayout = (RelativeLayout) row.findViewById(R.id.relativeLayoutTalkRow);
		String ownSenderName = Config.appContext.getString(R.string.I);

		TextView t = (TextView)row.findViewById(R.id.textViewSender);
		TextView textViewSender = (TextView)row.findViewById(R.id.textViewSender);
		// Own messages are recognised by a sender name equal to the localised R.string.I text; t
		// and textViewSender are the same view.
		if (t.getText().equals(ownSenderName)) {
			textViewSender.setTextColor(Config.appContext.getResources().getColor(R.color.buttonNew2));
			mainRelativeLayout.setBackgroundColor(Config.appContext.getResources().getColor(R.color.chatMessagefromTerminal));
		}else {
			textViewSender.setTextColor(Config.appContext.getResources().getColor(R.color.fmblue2));
			mainRelativeLayout.setBackgroundColor(Color.WHITE);

		}
        	
		Date currentDate=Config.GetCurrentTime();

		String currentDateString=Helper.getDateString(currentDate);

		// dates must be "<date> <time>" separated by a space, with the date part in the format
		// Helper.getDateString gives. When the date part equals today's string, only the time is
		// shown; otherwise the date is shown above the time.
		if(currentDateString.equals(talkBeans.get(position).dates.split(" ")[0])) {
			viewHolder.textViewDate.setText(talkBeans.get(position).dates.split(" ")[1]);
			viewHolder.textViewDate.setTextSize(12);
		}else {
			viewHolder.textViewDate.setText(talkBeans.get(position).dates.split(" ")[0] + "\n" + talkBeans.get(position).dates.split(" ")[1]);
			viewHolder.textViewDate.setTextSize(12);
		}

		Messages message = talkBeans.get(position).message;
		viewHolder.textViewLastMsg.setVisibility(View.VISIBLE);
		if(message.type==1||DataValidation.isDirectionsTo(message.message)){

			mainRelativeLayout.setBackgroundColor(Config.appContext.getResources().getColor(R.color.chatMessagefromFlota));
			// Index 0, the text before the first "~~", is skipped. Index 1 is the title, and each
			// later segment is one stop, with the last stop drawn using the end layout.
			String[] dataToSplit = message.message.split("~~");
			String messi = "";

			ArrayList<StopOffPoint> mStopOffPoints= new ArrayList<StopOffPoint>();
			ArrayList<com.renvanix.maps.NokiaMapsGeocordinate> nokiaStopOffPoints= new ArrayList<>();
			ImageView image=null;
			for(int i=1; i<dataToSplit.length;i++){
				if(i==1){
					viewHolder.textViewLastMsg.setVisibility(View.GONE);
					View chatRouteTitleLayout =inflater.inflate(R.layout.chat_route_title_layout, null);
					image=(ImageView)chatRouteTitleLayout.findViewById(R.id.mapImage);
					image.setOnClickListener(routeOnClick);
					forTitleLayout.addView(chatRouteTitleLayout);
					TextView messiTittle=(TextView)chatRouteTitleLayout.findViewById(R.id.chatRouteMessi);

					if(dataToSplit[i].length()>0){
						dataToSplit[i]+= "\r\n";
						messiTittle.setText(dataToSplit[i]);
					}else{
						messiTittle.setText(Config.appContext.getString(R.string.lackOfInformation));
					}
				}
				else{
					String[] txtSplit;
					// The address is the text between the first pair of double quotes. The same
					// segment split on "_" gives the coordinates as its second and third pieces:
					// for example, "Main St"_52.1_21.0 yields address Main St and pieces 52.1 and
					// 21.0.
					txtSplit = dataToSplit[i].split("\"");
					String _address=txtSplit[1]+"\r\n";
					txtSplit = dataToSplit[i].split("_");
					try{
						nokiaStopOffPoints.add(new com.renvanix.maps.NokiaMapsGeocordinate(Double.valueOf(txtSplit[1]),Double.valueOf(txtSplit[2])));

						// StopOffPoint receives the two pieces in the opposite order to
						// NokiaMapsGeocordinate, each passed through formatCoordinate. Any
						// exception is swallowed, so a stop may be absent from one or both lists
						// yet still get its sub-row below.
						StopOffPoint stopOffPoint=new StopOffPoint(false,false,1,StationOrderActivity.formatCoordinate(txtSplit[2]),StationOrderActivity.formatCoordinate(txtSplit[1]),-1,-1,null,_address,_address);
						mStopOffPoints.add(stopOffPoint);
					}catch(Exception e){}

					if(i<dataToSplit.length-1){
						final View onePointlayour =inflater.inflate(R.layout.chat_route_layout, null);
						forPointLayout.addView(onePointlayour);
						TextView adressPoint=(TextView)onePointlayour.findViewById(R.id.adressPoint);
						adressPoint.setText(_address);
					}else{
						final View onePointlayour =inflater.inflate(R.layout.chat_route_end_layout, null);
						forPointLayout.addView(onePointlayour);
						TextView adressPoint=(TextView)onePointlayour.findViewById(R.id.adressPoint);
						adressPoint.setText(_address);
					}
				}
			}

			// Built even when no stop parsed, so every route row carries a tag for routeOnClick.
			mapsGeocordinate = new MapsGeocordinate(nokiaStopOffPoints,mStopOffPoints);

			// All of these views share routeOnClick, which reads the route from whichever view was
			// tapped, so each view needs the tag.
			forPointLayout.setTag(mapsGeocordinate);
			forTitleLayout.setTag(mapsGeocordinate);
			if(image!=null) image.setTag(mapsGeocordinate);

			viewHolder.textViewLastMsg.setText(messi);
			viewHolder.textViewLastMsg.setClickable(true);
			viewHolder.textViewLastMsg.setTag(mapsGeocordinate);
			viewHolder.textViewLastMsg.setOnClickListener(routeOnClick);

		}else{
			// Changes the bean's stored Messages object in place, so a later rebind of this row
			// finds the text already stripped.
			if (message.message.startsWith("~~")){
				message.message=message.message.substring(2);
			}
			viewHolder.textViewLastMsg.setText(message.message);
			viewHolder.textViewLastMsg.setClickable(false);
		}

		return row;
	}
	



	/**
	 * Holds the row's views in the row tag so that recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		TextView textViewSender;
		TextView textViewDate;
		TextView textViewLastMsg;
		RelativeLayout relativeLayoutTalkRow;

	}

	@Override
	public int getCount() {
		return talkBeans.size();
	}

	@Override
	public TalkBean getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	/**
	 * Acts only when the tapped view's tag is exactly of class MapsGeocordinate; a null tag,
	 * another type or a subclass does nothing.
	 */
	View.OnClickListener routeOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Object t=v.getTag();
			if(t!=null && t.getClass().equals(MapsGeocordinate.class)) {
				RouteInfo routeInfo=new RouteInfo(Config.getVisibleActivity().getString(R.string.directionsTo),"");
				MapsGeocordinate geoMapsGeocordinate=(MapsGeocordinate)v.getTag();;
				if(geoMapsGeocordinate!=null){
					// The dialog takes its route from these static fields, so they are set before
					// it is created and shown.
					ChooseMapTypeDialog.mapsGeocordinate=geoMapsGeocordinate;
					ChooseMapTypeDialog.routeInfo=routeInfo;
					ChooseMapTypeDialog dialog=new ChooseMapTypeDialog(Config.getVisibleActivity());
					dialog.show();
				}
			}
		}
	};	
	/**
	 * Uses the adapter field rather than a view tag, so it shows whichever route row was bound
	 * last.
	 */
	View.OnClickListener imageOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			RouteInfo routeInfo=new RouteInfo(Config.getVisibleActivity().getString(R.string.directionsTo),"");

			if(mapsGeocordinate!=null){
				ChooseMapTypeDialog.mapsGeocordinate=mapsGeocordinate;
				ChooseMapTypeDialog.routeInfo=routeInfo;
				ChooseMapTypeDialog dialog=new ChooseMapTypeDialog(Config.getVisibleActivity());
				dialog.show();
			}
		}
	};
}
