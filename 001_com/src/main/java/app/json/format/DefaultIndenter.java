/*
 * Builds an indenter from an indent string and a line feed, pre-filling a buffer with sixteen
 * copies of the indent; the shared default uses two spaces and the platform line separator.
 */
package app.json.format;

public class DefaultIndenter extends DefaultPrettyPrinter.NopIndenter {
    public static final String LINE_SEPARATOR;
    public static final DefaultIndenter DEFAULT_INSTANCE;

    static {
        String lf = "\n";
        try {
            // If reading the property throws, the "\n" assigned above stays in place.
            lf = System.getProperty("line.separator");
        } catch (Throwable t) {
            // fall back to "\n"
        }
        LINE_SEPARATOR = lf;
        DEFAULT_INSTANCE = new DefaultIndenter("  ", LINE_SEPARATOR);
    }

    private final int indentLength;
    private final char[] spaces;
    private final String linefeed;

    public DefaultIndenter(String indent, String lf) {
        indentLength = indent.length();
        // The buffer holds 16 repeats, so a two-space indent gives a 32-character buffer.
        spaces = new char[indent.length() * 16];
        int offset = 0;
        for (int i = 0; i < 16; ++i) {
            indent.getChars(0, indent.length(), spaces, offset);
            offset += indent.length();
        }
        linefeed = lf;
    }
}
