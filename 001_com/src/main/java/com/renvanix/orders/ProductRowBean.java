/*
 * One product row: a name, a weight kept as text, and an int productId. ProductsAdapter shows the
 * name and weight and tags the row with productId, and the Parcel form keeps that field order.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ProductRowBean implements Parcelable {
	public String productName;
	public String weight;
	public int productId;

	public ProductRowBean() {
		super();
	}

	/**
	 * The id parameter is stored as productId.
	 */
	public ProductRowBean(String productName, String weight, int id) {
		super();
		this.productName = productName;
		this.weight = weight;
		this.productId = id;
	}

	public static final Parcelable.Creator<ProductRowBean> CREATOR = new Parcelable.Creator<ProductRowBean>() {

		@Override
		public ProductRowBean[] newArray(int size) {
			return new ProductRowBean[size];
		}

		@Override
		public ProductRowBean createFromParcel(Parcel source) {
			return new ProductRowBean(source);
		}
	};

	/**
	 * Reads two strings and then an int, in the order writeToParcel wrote them. On an exception,
	 * unread fields stay null or 0.
	 */
	public ProductRowBean(Parcel in) {
		try {
			productName = in.readString();
			weight = in.readString();
			productId = in.readInt();
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot read from Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes productName, weight and productId. The order and the types must match the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(productName);
			dest.writeString(weight);
			dest.writeInt(productId);
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot write to Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

}
