/*
 * Stores a BigInteger as decimal text and parses it back; null maps to null. Non-numeric text
 * throws NumberFormatException.
 */
package converter;

import java.math.BigInteger;

public class BigIntegerConverter extends Converter<String, BigInteger> {

    @Override
    public String getDBValue(BigInteger model) {
        return model != null ? model.toString() : null;
    }

    @Override
    public BigInteger getModelValue(String data) {
        return data != null ? new BigInteger(data) : null;
    }
}
