/*
 * Writes values into an Android Parcel as tagged fields. Each field starts with an int header
 * whose low 16 bits hold the field id and whose high 16 bits hold the byte size, or 0xffff when
 * the real size follows in a second int. Fixed-size values get a single header. Bundles, strings,
 * binders, arrays and nested objects reserve a size slot that is back-filled once their data is
 * written. An object is framed by calling beginObjectHeader, writing its fields, then calling
 * finishObjectHeader with the returned position.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
	public static int beginObjectHeader(final Parcel parcel) {
		return beginVariableHeader(parcel, 20293);
	}

	public static void finishObjectHeader(final Parcel parcel, final int start) {
		finishVariableHeader(parcel, start);
	}

	public static void writeBoolean(final Parcel parcel, final int fieldId, final boolean value) {
		writeHeader(parcel, fieldId, 4);
		parcel.writeInt(value ? 1 : 0);
	}

	/**
	 * A null value with allowNull writes a size-0 header; without allowNull nothing is written, so
	 * the field is absent. Every nullable writer in this class follows the same rule.
	 */
	public static void writeBundle(final Parcel parcel, final int fieldId, final Bundle bundle, final boolean allowNull) {
		if (bundle == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
		} else {
			int start = beginVariableHeader(parcel, fieldId);
			parcel.writeBundle(bundle);
			finishVariableHeader(parcel, start);
		}
	}

	public static void writeBinder(final Parcel parcel, final int fieldId, final IBinder binder, final boolean allowNull) {
		if (binder == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
		} else {
			int start = beginVariableHeader(parcel, fieldId);
			parcel.writeStrongBinder(binder);
			finishVariableHeader(parcel, start);
		}
	}

	public static void writeInt(final Parcel parcel, final int fieldId, final int value) {
		writeHeader(parcel, fieldId, 4);
		parcel.writeInt(value);
	}

	public static void writeIntArray(final Parcel parcel, final int fieldId, final int[] intArray, final boolean allowNull) {
		if (intArray == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);

			}
		} else {
			final int start = beginVariableHeader(parcel, fieldId);
			parcel.writeIntArray(intArray);
			finishVariableHeader(parcel, start);
		}
	}

	public static void writeLong(final Parcel parcel, final int fieldId, final long value) {
		writeHeader(parcel, fieldId, 8);
		parcel.writeLong(value);
	}

	public static void writeLongObject(final Parcel parcel, final int fieldId, final Long value, final boolean allowNull) {
		if (value == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
		} else {
			writeHeader(parcel, fieldId, 8);
			parcel.writeLong(value);
		}
	}

	public static void writeParcelable(final Parcel parcel, final int fieldId, final Parcelable value, final int flags, final boolean allowNull) {
		if (value == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
		} else {
			int start = beginVariableHeader(parcel, fieldId);
			value.writeToParcel(parcel, flags);
			finishVariableHeader(parcel, start);
		}
	}

	public static void writeString(final Parcel parcel, final int fieldId, final String value, final boolean allowNull) {
		if (value == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
		} else {
			int start = beginVariableHeader(parcel, fieldId);
			parcel.writeString(value);
			finishVariableHeader(parcel, start);
		}
	}

	public static void writeStringList(final Parcel parcel, final int fieldId, final List<String> stringList, final boolean allowNull) {
		if (stringList == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
		} else {
			int start = beginVariableHeader(parcel, fieldId);
			parcel.writeStringList(stringList);
			finishVariableHeader(parcel, start);
		}
	}

	/**
	 * The body is an element count followed, for each element, by 0 for null or by a
	 * length-prefixed parcelable.
	 */
	public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int fieldId, T[] array, int flags, boolean allowNull) {
		if (array == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
			return;
		}
		int start = beginVariableHeader(parcel, fieldId);
		int size = array.length;
		parcel.writeInt(size);
		for (int num = 0; num < size; num++) {
			T value = array[num];
			if (value == null) {
				parcel.writeInt(0);
			} else {
				writeUnsizedParcelable(parcel, value, flags);
			}
		}

		finishVariableHeader(parcel, start);

	}

	public static <T extends Parcelable> void writeParcelableList(final Parcel parcel, final int fieldId, final List<T> list, final boolean allowNull) {
		if (list == null) {
			if (allowNull) {
				writeHeader(parcel, fieldId, 0);
			}
			return;
		}
		int start = beginVariableHeader(parcel, fieldId);
		int size = list.size();
		parcel.writeInt(size);
		for (int num = 0; num < size; num++) {
			T value = list.get(num);
			if (value == null) {
				parcel.writeInt(0);
			} else {
				// Unlike writeParcelableArray, list elements are always written with flags 0.
				writeUnsizedParcelable(parcel, value, 0);
			}
		}

		finishVariableHeader(parcel, start);
	}

	private static int beginVariableHeader(Parcel parcel, int fieldId) {
		// For example, field 5 gives header 0xffff0005 followed by a 0 placeholder; the returned
		// position points just past that placeholder.
		parcel.writeInt(0xffff0000 | fieldId);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	private static void finishVariableHeader(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		// start - 4 is the placeholder. If the header sat at 100, start is 108; when 40 written
		// bytes end at 148, 40 is stored at 104 and the position returns to 148.
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	private static void writeHeader(Parcel parcel, int fieldId, int size) {
		// A size of 4 for field 3 gives 0x00040003; field ids above 0xffff would overlap the size
		// bits.
		parcel.writeInt(fieldId | (size << 16));
	}

	private static void writeUnsizedParcelable(Parcel parcel, Parcelable value, int flags) {
		int s = parcel.dataPosition();
		// The 1 is a placeholder, overwritten below with the number of bytes writeToParcel
		// produced.
		parcel.writeInt(1);
		int start = parcel.dataPosition();
		value.writeToParcel(parcel, flags);
		int end = parcel.dataPosition();
		parcel.setDataPosition(s);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}
}
