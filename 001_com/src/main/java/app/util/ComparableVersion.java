/*
 * Parses a version string into a tree of typed items (big integers, qualifier words and nested
 * lists) and orders versions by walking two trees side by side. Parsing lowercases the text,
 * splits it on '.', '-' and digit/letter boundaries, opens a sublist after a numeric part followed
 * by "-digit", and finally trims trailing items that equal "nothing". Equality and hashing use the
 * canonical tree string, so "1.0" parses to (1,0), is trimmed to (1) and equals "1".
 */
package app.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;

public class ComparableVersion implements Comparable<ComparableVersion> {
	private String value;
	private String canonical;
	private ListItem items;

	private interface VersionItem {
		int INTEGER_ITEM = 0;
		int STRING_ITEM = 1;
		int LIST_ITEM = 2;
		int getType();
		boolean isNull();
		int compareTo2(VersionItem item);
	}

	private static class StringItem implements VersionItem {
		/**
		 * Position in this list is the rank of a known qualifier: alpha < beta < milestone < rc <
		 * snapshot < "" (plain release) < sp.
		 */
		private static final String[] ALIASES = { "alpha", "beta", "milestone", "rc", "snapshot", "", "sp" };
		private static final List<String> ORDER = Arrays.asList(ALIASES);
		private static final Properties ALIAS_MAP = new Properties();
		static {
			ALIAS_MAP.put("ga", "");
			ALIAS_MAP.put("final", "");
			ALIAS_MAP.put("cr", "rc");
		}
		/**
		 * The order key of the plain release, "5"; an item with this key counts as null, meaning
		 * it adds nothing.
		 */
		private static final String RELEASE_MARKER = String.valueOf(ORDER.indexOf(""));

		private String value;
		public StringItem(String value, boolean followedByDigit) {
			// A single letter right before a digit is short for a qualifier, so "a1" reads as
			// alpha then 1.
			if (followedByDigit && value.length() == 1) {
				switch (value.charAt(0)) {
				case 'a':
					value = "alpha";
					break;
				case 'b':
					value = "beta";
					break;
				case 'm':
					value = "milestone";
					break;
				}
			}
			// ga and final collapse to the plain release, cr to rc; any other word is kept as
			// written.
			this.value = ALIAS_MAP.getProperty(value, value);
		}

		public boolean isNull() {
			return (toOrderKey(value).compareTo(RELEASE_MARKER) == 0);
		}

		/**
		 * Known words map to one digit, unknown ones to "7-word", so a plain string compare puts
		 * every unknown word after all known ones and sorts unknown words alphabetically among
		 * themselves.
		 */
		public static String toOrderKey(String value) {
			int index = ORDER.indexOf(value);
			// the index takes precedence, all unknown aliases are compared lexically
			if (index == -1) {
				return ORDER.size() + "-" + value;
			} else {
				return String.valueOf(index);
			}
		}

		public int compareTo2(VersionItem item) {
			if (item == null) {
				// Against a missing item the word is weighed against a release: "1-alpha" vs "1"
				// compares "0" with "5" and sorts lower, while "1-sp" sorts higher.
				return toOrderKey(value).compareTo(RELEASE_MARKER);
			}
			switch (item.getType()) {
			// A word ranks below any number and any nested list.
			case INTEGER_ITEM:
				return -1;

			case STRING_ITEM:
				String thisKey = toOrderKey(value);
				String thatKey = toOrderKey(((StringItem) item).value);
				return thisKey.compareTo(thatKey);

			case LIST_ITEM:
				return -1;

			default:
				throw new RuntimeException("invalid item: " + item.getClass());
			}
		}

		public int getType() {
			return STRING_ITEM;
		}

		public String toString() {
			return value;
		}
	}

	/**
	 * BigInteger lets numeric parts of any length compare without overflow.
	 */
	private static class IntItem implements VersionItem {
		private static final BigInteger ZERO = new BigInteger("0");
		public static final IntItem DEFAULT = new IntItem();
		private final BigInteger value;
		private IntItem() {
			this.value = ZERO;
		}

		public IntItem(String value) {
			this.value = new BigInteger(value);
		}

		public boolean isNull() {
			return ZERO.equals(value);
		}

		public int compareTo2(VersionItem item) {
			if (item == null) {
				// Zero equals a missing item, so "1.0" and "1" compare equal, while any other
				// number beats a missing one.
				return isNull() ? 0 : 1;
			}
			switch (item.getType()) {
			case INTEGER_ITEM:
				BigInteger itemValue = ((IntItem) item).value;
				return value.compareTo(itemValue);

			case STRING_ITEM:
				return 1;

			case LIST_ITEM:
				return 1;

			default:
				throw new RuntimeException("invalid item: " + item.getClass());
			}
		}

		public int getType() {
			return INTEGER_ITEM;
		}

		public String toString() {
			return value.toString();
		}
	}

	private static class ListItem extends ArrayList<VersionItem> implements VersionItem {
		public boolean isNull() {
			return (size() == 0);
		}

		/**
		 * Walks backwards removing zeros, release words and empty lists, stopping at the first
		 * item that is not null, so (1,0,0) becomes (1) but (1,0,2) is kept.
		 */
		void trimTrailingNulls() {
			ListIterator<VersionItem> it = listIterator(size());
			while (it.hasPrevious() && it.previous().isNull()) {
				it.remove();
			}
		}

		public int compareTo2(VersionItem item) {
			if (item == null) {
				// An empty list equals nothing; otherwise its first item alone decides against a
				// missing item.
				if (size() == 0) {
					return 0;
				}
				VersionItem firstItem = get(0);
				return firstItem.compareTo2(null);
			}
			switch (item.getType()) {

			// A list ranks below a number but above a word.
			case INTEGER_ITEM:
				return -1;

			case STRING_ITEM:
				return 1;

			case LIST_ITEM:
				Iterator<VersionItem> left = iterator();
				Iterator<VersionItem> right = ((ListItem) item).iterator();
				while (left.hasNext() || right.hasNext()) {
					VersionItem l = left.hasNext() ? left.next() : null;
					VersionItem r = right.hasNext() ? right.next() : null;
					// if this is shorter, then invert the compare and mul with -1
					int result = l == null ? r == null ? 0 : -1 * r.compareTo2(l) : l.compareTo2(r);
					if (result != 0) {
						return result;
					}
				}
				return 0;

			default:
				throw new RuntimeException("invalid item: " + item.getClass());
			}
		}

		public int getType() {
			return LIST_ITEM;
		}

		public String toString() {
			StringBuilder buffer = new StringBuilder("(");
			for (Iterator<VersionItem> iter = iterator(); iter.hasNext();) {
				buffer.append(iter.next());
				if (iter.hasNext()) {
					buffer.append(',');
				}
			}
			buffer.append(')');
			return buffer.toString();
		}
	}

	public ComparableVersion(String version) {
		parse(version);
	}

	public final void parse(String version) {
		this.value = version;

		items = new ListItem();

		// Lowercasing makes "RC1" and "rc1" parse alike.
		version = version.toLowerCase(Locale.ENGLISH);

		ListItem list = items;

		// Every opened list is pushed so each one can be trimmed after the whole string is read.
		Stack stack = new Stack<>();
		stack.push(list);

		boolean isDigit = false;

		int startIndex = 0;

		for (int i = 0; i < version.length(); i++) {
			char c = version.charAt(i);

			if (c == '.') {
				// An empty part, as in "1..2", stands for a zero.
				if (i == startIndex) {
					list.add(IntItem.DEFAULT);
				} else {
					list.add(newItem(isDigit, version.substring(startIndex, i)));
				}
				startIndex = i + 1;
			} else if (c == '-') {
				if (i == startIndex) {
					list.add(IntItem.DEFAULT);
				} else {
					list.add(newItem(isDigit, version.substring(startIndex, i)));
				}
				startIndex = i + 1;

				// After a number and a '-', trailing nulls are trimmed; if a digit follows, a
				// nested list starts, so "1-2" gives (1,(2)).
				if (isDigit) {
					list.trimTrailingNulls();

					if (startIndex < version.length() && Character.isDigit(version.charAt(startIndex))) {
						ListItem tmp = new ListItem();
						list.add(tmp);
						list = tmp;
						stack.push(list);
					}
				}
			} else {
				if (Character.isDigit(c)) {
					// A letter-to-digit switch closes the word with followedByDigit true: "1a1"
					// yields 1, then "a" read as alpha, then 1, giving (1,alpha,1).
					if (!isDigit && i > startIndex) {
						list.add(new StringItem(version.substring(startIndex, i), true));
						startIndex = i;
					}
					isDigit = true;
				} else {
					if (isDigit && i > startIndex) {
						list.add(newItem(true, version.substring(startIndex, i)));
						startIndex = i;
					}
					isDigit = false;
				}
			}
		}

		// The last part has no separator after it, so it is added here.
		if (version.length() > startIndex) {
			list.add(newItem(isDigit, version.substring(startIndex)));
		}

		// Pops the innermost lists first, so a nested list emptied by trimming is itself removed
		// from its parent.
		while (!stack.isEmpty()) {
			list = (ListItem) stack.pop();
			list.trimTrailingNulls();
		}
		canonical = items.toString();
	}

	private static VersionItem newItem(boolean isDigit, String value) {
		return isDigit ? (VersionItem) new IntItem(value) : new StringItem(value, false);
	}

	@Override
	public int hashCode() {
		return canonical.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof ComparableVersion) && (this.canonical.equals(((ComparableVersion) o).canonical));
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public int compareTo(ComparableVersion o) {
		// Only the parsed trees are compared; the raw text kept in value plays no part.
		return items.compareTo2(o.items);
	}
}
