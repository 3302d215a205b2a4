/*
 * Stores a Character as a one-char string. Reading takes the first char, so an empty string
 * throws.
 */
package converter;

public class CharacterConverter extends Converter<String, Character> {
    @Override
    public String getDBValue(Character model) {
        return model != null ? new String(new char[]{model}) : null;
    }

    @Override
    public Character getModelValue(String data) {
        return data != null ? data.charAt(0) : null;
    }
}
