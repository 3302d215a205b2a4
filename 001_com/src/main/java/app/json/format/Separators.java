/*
 * Immutable set of separator characters, their spacing and the indent strings used when
 * pretty-printing JSON. The shorter constructors feed the nine-argument one. The three-character
 * form adds a " " root separator, BOTH spacing around the field-value separator, no spacing around
 * the entry and array separators, and " " indents. Spacing turns a separator character into the
 * string that is printed.
 */
package app.json.format;

import java.io.Serializable;

public class Separators implements Serializable {

    private final String rootSeparator;
    private final char objectFieldValueSeparator;
    private final Spacing objectFieldValueSpacing;
    private final char objectEntrySeparator;
    private final Spacing objectEntrySpacing;
    private final String objectEntryIndent;
    private final char arrayValueSeparator;
    private final Spacing arrayValueSpacing;
    private final String arrayValueIndent;

    public Separators() {
        // Result: a field and its value are joined by " : ", while entries and array values are
        // separated by a bare ",".
        this(':', ',', ',');
    }

    /**
     * Returns a new instance on each call rather than a shared one.
     */
    public static Separators defaults() {
        return new Separators();
    }

    public String getArrayValueIndent() {
        return arrayValueIndent;
    }

    public char getArrayValueSeparator() {
        return arrayValueSeparator;
    }

    public Spacing getArrayValueSpacing() {
        return arrayValueSpacing;
    }

    public String getObjectEntryIndent() {
        return objectEntryIndent;
    }

    public char getObjectEntrySeparator() {
        return objectEntrySeparator;
    }

    public Spacing getObjectEntrySpacing() {
        return objectEntrySpacing;
    }

    public char getObjectFieldValueSeparator() {
        return objectFieldValueSeparator;
    }

    public Spacing getObjectFieldValueSpacing() {
        return objectFieldValueSpacing;
    }

    public String getRootSeparator() {
        return rootSeparator;
    }

    public Separators(
            final char objectFieldValueSeparator,
            final char objectEntrySeparator,
            final char arrayValueSeparator) {

        this(
                " ",
                objectFieldValueSeparator, Spacing.BOTH,
                objectEntrySeparator, Spacing.NONE, " ",
                arrayValueSeparator, Spacing.NONE, " ");
    }

    public Separators(
            final String rootSeparator,
            final char objectFieldValueSeparator,
            final Spacing objectFieldValueSpacing,
            final char objectEntrySeparator,
            final Spacing objectEntrySpacing,
            final String objectEntryIndent,
            final char arrayValueSeparator,
            final Spacing arrayValueSpacing,
            final String arrayValueIndent) {
        this.rootSeparator = rootSeparator;
        this.objectFieldValueSeparator = objectFieldValueSeparator;
        this.objectFieldValueSpacing = objectFieldValueSpacing;
        this.objectEntrySeparator = objectEntrySeparator;
        this.objectEntrySpacing = objectEntrySpacing;
        this.objectEntryIndent = objectEntryIndent;
        this.arrayValueSeparator = arrayValueSeparator;
        this.arrayValueSpacing = arrayValueSpacing;
        this.arrayValueIndent = arrayValueIndent;
    }

    /**
     * Each constant holds the text placed before and after a separator.
     */
    public enum Spacing {
        NONE("", ""),

        BEFORE(" ", ""),

        AFTER("", " "),

        BOTH(" ", " ");

        private final String spacesBefore;

        private final String spacesAfter;

        Spacing(String spacesBefore, String spacesAfter) {
            this.spacesBefore = spacesBefore;
            this.spacesAfter = spacesAfter;
        }

        public String apply(char ch) {
            // Example: BOTH.apply(':') gives " : ", AFTER.apply(',') gives ", " and NONE leaves
            // the character on its own.
            return spacesBefore + ch + spacesAfter;
        }

        public String spacesAfter() {
            return spacesAfter;
        }

        public String spacesBefore() {
            return spacesBefore;
        }
    }
}
