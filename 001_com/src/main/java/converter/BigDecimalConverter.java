/*
 * Stores a BigDecimal as its toString text and parses it back; null maps to null. Non-numeric text
 * throws NumberFormatException.
 */
package converter;

import java.math.BigDecimal;

public class BigDecimalConverter extends Converter<String, BigDecimal> {
    @Override
    public String getDBValue(BigDecimal model) {
        return model != null ? model.toString() : null;
    }

    @Override
    public BigDecimal getModelValue(String data) {
        return data != null ? new BigDecimal(data) : null;
    }
}
