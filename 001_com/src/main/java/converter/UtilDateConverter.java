/*
 * Stores a java.util.Date as epoch milliseconds and rebuilds it from them; null stays null.
 */
package converter;

import java.util.Date;

public class UtilDateConverter extends Converter<Long, Date> {
    @Override
    public Long getDBValue(Date model) {
        return model != null ? model.getTime() : null;
    }

    @Override
    public Date getModelValue(Long data) {
        return data != null ? new Date(data) : null;
    }
}
