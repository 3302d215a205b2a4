/*
 * Shows chat contacts in a list. Each row has a name, a new-message count and an icon chosen from
 * the contact's Active or Inactive status and whether the current user marked them as favourite.
 * Tapping the icon toggles the favourite flag in the current user's favourites map and slides the
 * row out. When that animation ends, the contact list is sorted and redrawn, and the tapped
 * contact's row then slides in once, driven by its animateIn flag. Rows are inflated fresh on
 * every getView call, and each icon view is appended to imageViewContacts.
 */
package com.renvanix.chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.db.Favourite_users;
import com.renvanix.db.Users;
import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatAdapter extends ArrayAdapter<Contact> {

	/**
	 * The same list object is passed to the superclass, so sorting it reorders the adapter's
	 * items.
	 */
	private List<Contact> contactsArray;
	private Context context;
	/**
	 * Holds this adapter for use inside the animation listener, where this refers to the listener.
	 */
	private ChatAdapter adapter;
	
	/**
	 * Overwritten with each row's name in getView, so it holds the name of the last row drawn.
	 */
	public String currentTalker = ""; 
	
	/**
	 * Grows by one entry on every getView call, including repeated calls for the same position.
	 */
	public List<ImageView> imageViewContacts = new ArrayList<ImageView>();
	
	
	public ChatAdapter(Context context, int textViewResourceId,
			List<Contact> arr) {
		super(context, textViewResourceId, arr);
		
		this.contactsArray = arr;
		this.context = context;
		adapter = this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		final View rowView = inflater.inflate(R.layout.listview_chat_row, null);

		Favourite_users favourite_user = null;

		
		final ImageView imageViewContact = (ImageView) rowView.findViewById(R.id.quickContactBadge1);

		imageViewContacts.add(imageViewContact);
		
		Users cUser = contactsArray.get(position).user;

		// Favourite state comes from the current user's map keyed by user id; no entry means not
		// favourite.
		if(Config.currentUser.getFavourite_users().containsKey(cUser.id))
			favourite_user = Config.currentUser.getFavourite_users().get(cUser.id);

			// Statuses other than Active and Inactive leave the icon from the layout.
			switch (contactsArray.get(position).status) 
			{
		
			case Active:
				if(favourite_user==null) {
					imageViewContact.setImageDrawable(rowView.getResources().getDrawable(R.drawable.uzytkownik_1a));
				} else {
					if(favourite_user.is_favourites==1) {
						imageViewContact.setImageDrawable(rowView.getResources().getDrawable(R.drawable.uzytkownik_1a_star));
					} else {
						imageViewContact.setImageDrawable(rowView.getResources().getDrawable(R.drawable.uzytkownik_1a));
					}
				}
				
				break;
			
			case Inactive:
				if(favourite_user==null) {
					imageViewContact.setImageDrawable(rowView.getResources().getDrawable(R.drawable.uzytkownik_inactive));
				} else {
					if(favourite_user.is_favourites==1) {
						imageViewContact.setImageDrawable(rowView.getResources().getDrawable(R.drawable.uzytkownik_inactive_star));
					} else {
						imageViewContact.setImageDrawable(rowView.getResources().getDrawable(R.drawable.uzytkownik_inactive));
					}
				}				
				
				break;
		}
			
			imageViewContact.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The contact comes from the icon's tag, set below before the row is returned,
					// so the listener acts on the contact the row currently shows.
					final Contact clickedContact = (Contact) v.getTag();
					
					Favourite_users favourite_user = null;
					
					if(Config.currentUser.getFavourite_users().containsKey(clickedContact.user.id)) 
						favourite_user = Config.currentUser.getFavourite_users().get(clickedContact.user.id);					
				
					switch (clickedContact.status) 
					{
				
					case Active:
						// The first tap on a contact with no record creates one with is_favourites
						// 1 and stores it in the map. Later taps flip the flag between 1 and 0;
						// for example, 1 becomes 0 and the plain icon is shown.
						if(favourite_user==null) {
							imageViewContact.setImageDrawable(v.getResources().getDrawable(R.drawable.uzytkownik_1a_star));
							favourite_user = new Favourite_users();
							favourite_user.user_id = Config.currentUser.id;
							favourite_user.user_favourite_id = clickedContact.user.id;
							favourite_user.is_favourites = 1; //1= is favourite
							Config.currentUser.getFavourite_users().put(clickedContact.user.id, favourite_user);
						} else {
							if(favourite_user.is_favourites==0) {
								imageViewContact.setImageDrawable(v.getResources().getDrawable(R.drawable.uzytkownik_1a_star));							
								favourite_user.is_favourites = 1; //1= is favourite		
							} else {
								imageViewContact.setImageDrawable(v.getResources().getDrawable(R.drawable.uzytkownik_1a));
								favourite_user.is_favourites = 0; //0= is not favourite							
							}
						}
					
						break;
					
					case Inactive:
						if(favourite_user==null) {
							imageViewContact.setImageDrawable(v.getResources().getDrawable(R.drawable.uzytkownik_inactive_star));	
							favourite_user = new Favourite_users();
							favourite_user.user_id = Config.currentUser.id;
							favourite_user.user_favourite_id = clickedContact.user.id;
							favourite_user.is_favourites = 1; //1= is favourite
							Config.currentUser.getFavourite_users().put(clickedContact.user.id, favourite_user);
						} else {
							if(favourite_user.is_favourites==0) {
								imageViewContact.setImageDrawable(v.getResources().getDrawable(R.drawable.uzytkownik_inactive_star));							
								favourite_user.is_favourites = 1; //1= is favourite	
							} else {
								imageViewContact.setImageDrawable(v.getResources().getDrawable(R.drawable.uzytkownik_inactive));
								favourite_user.is_favourites = 0; //0= is not favourite							
							}
						}	
						break;
				}
					
				// Every branch leaves a record here, except a status other than Active or Inactive
				// with no stored record.
				if(favourite_user != null)
					favourite_user.setFavouriteUsers();
								
				Animation slideLeft = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
				slideLeft.setAnimationListener(new Animation.AnimationListener()
				{
		
					@Override
					public void onAnimationStart(Animation animation) {
					}
		
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
		
					@Override
					public void onAnimationEnd(Animation animation)
					{
						
						// animateIn makes getView slide this contact's row in after the list is
						// re-sorted; getView clears the flag when it does so.
						clickedContact.animateIn = true;
						// Collections.sort reorders by Contact's natural order, which requires
						// Contact to be Comparable; notifyDataSetChanged then redraws every row.
						Collections.sort(contactsArray);
						adapter.notifyDataSetChanged();
					}
				});
				rowView.startAnimation(slideLeft);
									
				}
			});			
			
	
		String name = contactsArray.get(position).user.imie + " " + contactsArray.get(position).user.nazwisko;

		currentTalker = name;
		
		
		int countMsg=contactsArray.get(position).countNewMsg;
		TextView textViewNewMsg = (TextView) rowView.findViewById(R.id.textViewNewMsg);
	
		// Zero or negative counts show an empty label.
		if(countMsg>0)
			textViewNewMsg.setText(String.valueOf(countMsg));
		else			
			textViewNewMsg.setText("");
		
		TextView textView = (TextView) rowView.findViewById(R.id.textView);
		textView.setText(name);
		textView.setTag(contactsArray.get(position).user.id);

		// The badge is only made visible here, never hidden, so rows without new messages rely on
		// the layout's default; this works because every row is freshly inflated.
		if(countMsg > 0){
			((ImageView) rowView.findViewById(R.id.newMsgCount)).setVisibility(View.VISIBLE);		
			}
		
		imageViewContact.setTag(contactsArray.get(position));
		// The row's tag pairs the contact's user id with the display name.
		ChatRowTag chatRowTag = new ChatRowTag(contactsArray.get(position).user.id, currentTalker);
		rowView.setTag(chatRowTag);

		Animation slideLeft = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
		slideLeft.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation) {
				}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
			}
		});
		// The slide-in runs only once per flagged contact, because the flag is cleared right after
		// the animation starts.
		if(contactsArray.get(position).animateIn) {
			rowView.startAnimation(slideLeft);
			contactsArray.get(position).animateIn = false;
		}
					
		return rowView;

	}

}
