/*
 * Holds the settings for pretty-printing JSON: arrays use a fixed-space indenter and objects use
 * the default line-feed indenter. The Separators-based constructor works out the spaced separator
 * strings and the indents once. Later output can then reuse them instead of joining each character
 * with its spacing every time.
 */
package app.json.format;

import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.core.SerializableString;

import java.io.Serializable;

import serialization.SerializedString;

public class DefaultPrettyPrinter implements PrettyPrinter, Serializable {
    @Deprecated
    public static final SerializedString DEFAULT_ROOT_VALUE_SEPARATOR = new SerializedString(" ");

    protected Indenter arrayIndenter = FixedSpaceIndenter.INSTANCE;
    protected Indenter objectIndenter = DefaultIndenter.DEFAULT_INSTANCE;
    @Deprecated
    protected boolean spacesInObjectEntries = true;
    protected Separators separators;
    protected SerializableString rootSeparator;
    protected String objectFieldValueSeparatorWithSpaces;
    protected String objectEntrySeparatorWithSpaces;
    protected String objectEntryIndent;
    protected String arrayValueSeparatorWithSpaces;
    protected String arrayValueIndent;

    public DefaultPrettyPrinter() {
        // Delegates to the Separators constructor with the library's default separators.
        this(PrettyPrinter.DEFAULT_SEPARATORS);
    }

    public DefaultPrettyPrinter(final Separators separators) {
        this.separators = separators;
        // A null root separator stays null instead of becoming an empty serialized string.
        rootSeparator = separators.getRootSeparator() == null ? null : new SerializedString(separators.getRootSeparator());
        // Spacing.apply wraps the character in its spaces, so a ':' with BOTH spacing is stored as
        // " : ".
        objectFieldValueSeparatorWithSpaces = separators.getObjectFieldValueSpacing()
                .apply(separators.getObjectFieldValueSeparator());
        objectEntrySeparatorWithSpaces = separators.getObjectEntrySpacing()
                .apply(separators.getObjectEntrySeparator());
        objectEntryIndent = separators.getObjectEntryIndent();
        arrayValueSeparatorWithSpaces = separators.getArrayValueSpacing()
                .apply(separators.getArrayValueSeparator());
        arrayValueIndent = separators.getArrayValueIndent();
    }


    public static interface Indenter {

    }

    /**
     * Keeps one shared INSTANCE; FixedSpaceIndenter below does the same for its subtype.
     */
    public static class NopIndenter implements Indenter, Serializable {
        public static final NopIndenter INSTANCE = new NopIndenter();

    }

    public static class FixedSpaceIndenter extends NopIndenter {
        public static final FixedSpaceIndenter INSTANCE = new FixedSpaceIndenter();
    }
}
