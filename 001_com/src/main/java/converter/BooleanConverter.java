/*
 * Stores booleans as 1 or 0. On reading, only 1 is true and any other non-null integer is false.
 */
package converter;

public class BooleanConverter extends Converter<Integer, Boolean> {
    @Override
    public Integer getDBValue(Boolean model) {
        return model != null ? model ? 1 : 0 : null;
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data != null ? data == 1 : null;
    }
}
