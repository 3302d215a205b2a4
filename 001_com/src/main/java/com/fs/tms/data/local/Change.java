/*
 * Before-and-after pair of strings whose getters return a spaced dash, via Android TextUtils, when
 * a side is null or empty.
 */
package com.fs.tms.data.local;

import android.text.TextUtils;

import java.io.Serializable;

public class Change implements Serializable {

	String from;
	String to;

	public String getFrom() {
		if (TextUtils.isEmpty(from))
			return " - ";
		else
			return from;
	}

	public String getTo() {
		if (TextUtils.isEmpty(to))
			return " - ";
		else
			return to;
	}
}
