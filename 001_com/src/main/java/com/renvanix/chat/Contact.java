package com.renvanix.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvanix.db.Favourite_users;
import com.renvanix.db.Users;
import com.renvanix.helpers.Config;

/**
 * Sorts contacts against the favourites of Config.currentUser, so compareTo needs currentUser set
 * and a non-null user on both sides.
 */
public class Contact implements Comparable<Contact>, Parcelable {

	public enum Status {
		Active, Inactive;

		/**
		 * Kept in step with fromInt because the parcel stores status as this int.
		 */
		public int toInt() {
			int value = 0;
			switch (this) {
			case Inactive:
				value = 0;
				break;
			case Active:
				value = 1;
				break;
			default:
				value = 0;
			}

			return value;
		}

		/**
		 * Any value but 1 maps to Inactive; for example 2 or -1 both give Inactive.
		 */
		public static Status fromInt(int value) {
			Status status = Inactive;
			switch (value) {
			case 0:
				status = Inactive;
				break;
			case 1:
				status = Active;
				break;
			default:
				status = Inactive;
			}

			return status;
		}
	}

	public Users user;
	public int countNewMsg;
	public Status status = Status.Inactive;
	public boolean animateIn = false;

	public Contact() {

	}

	/**
	 * Reads fields in the order writeToParcel writes them. If a read throws, the fields not yet
	 * read keep their defaults (status Inactive, animateIn false).
	 */
	public Contact(Parcel in) {
		try {
			user = (Users) in.readParcelable(Users.class.getClassLoader());
			countNewMsg = in.readInt();
			status = Status.fromInt(in.readInt());
			animateIn = in.readInt() == 1;
		} catch (Exception ex) {
			Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: " + ex.getMessage());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		try {
			out.writeParcelable(user, flag);
			out.writeInt(countNewMsg);
			out.writeInt(status.toInt());
			out.writeInt(animateIn ? 1 : 0);
		} catch (Exception ex) {
			Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: " + ex.getMessage());
		}
	}

	public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
		@Override
		public Contact createFromParcel(Parcel in) {
			return new Contact(in);
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};

	@Override
	public int compareTo(Contact c) {
		// Favourite entries are keyed by user id; a contact with no entry gives null.
		Favourite_users fav1 = Config.currentUser.getFavourite_users().get(this.user.id);
		Favourite_users fav2 = Config.currentUser.getFavourite_users().get(c.user.id);
		// Stays 0 only when both sides share status and have the same full name, ignoring case.
		int result = 0;
		if (fav2 == null && fav1 != null && fav1.is_favourites == 1) {
			result = -1;// this is the favourites contacts and it's on top of
						// the list
		} else if (fav1 == null && fav2 != null && fav2.is_favourites == 1) {
			result = 1;// this is not favourite contacts and it's not on top of
						// the list
		} else if (fav1 != null && fav2 != null && fav1.is_favourites > fav2.is_favourites) {
			result = -1;// this is higher priority for users on favourites list
		} else if (fav1 != null && fav2 != null && fav1.is_favourites < fav2.is_favourites) {
			result = 1;// this is lower priority for users on favourites list
		}

		/* this is default sorting for the users who are not in the favourites */
		else if (countNewMsg > 0 && c.countNewMsg > 0) {
			// Reached only when both contacts have unread messages.
			if (c.status == status) {
				result = (this.user.imie + " " + this.user.nazwisko).compareToIgnoreCase(c.user.imie + " "
						+ c.user.nazwisko); // if the new message count is the
										// same sort asc
			}
			// if the status is diffrent don't check the
			// name, check only the status get on top the
			// active contact and just then inactive
			else if (c.status == Status.Active)
				result = 1;
			else if (this.status == Status.Active)
				result = -1;
		} else if (c.countNewMsg > 0) // contacts with new messages come first
			result = 1;
		else if (this.countNewMsg > 0)
			result = -1;
		else if (this.countNewMsg <= 0) // there is nothing in tab, sort just by
										// alphabet order
		{
			// By this point neither contact has unread messages, so the enclosing condition always
			// holds.
			if (c.status == status) {
				result = (this.user.imie + " " + this.user.nazwisko).compareToIgnoreCase(c.user.imie + " "
						+ c.user.nazwisko); // if the new message count is the
										// same sort asc
			}
			// if the status is diffrent don't check the
			// name, check only the status get on top the
			// active contact and just then inactive
			else if (c.status == Status.Active)
				result = 1;
			else if (this.status == Status.Active)
				result = -1;
		}
		// A negative value places this contact above c.
		return result;
	}
}
