package app.util;

/**
 * Lenient number parsing for form input and server values.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    /**
     * Returns null for null, blank or unparseable text.
     */
    public static Double parseDouble(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Returns null for null, blank or unparseable text.
     */
    public static Integer parseInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The whole part of value, at most max.
     */
    public static int toBoundedInt(float value, int max) {
        return Math.min((int) value, max);
    }
}
