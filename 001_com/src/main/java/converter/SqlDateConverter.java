/*
 * Stores a java.sql.Date as epoch milliseconds and rebuilds it from them; null stays null.
 */
package converter;

import java.sql.Date;

public class SqlDateConverter extends Converter<Long, Date> {
    @Override
    public Long getDBValue(Date model) {
        return model != null ? model.getTime() : null;
    }

    @Override
    public Date getModelValue(Long data) {
        return data != null ? new Date(data) : null;
    }
}
