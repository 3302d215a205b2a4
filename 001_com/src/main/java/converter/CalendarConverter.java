/*
 * Stores a Calendar as epoch milliseconds. Reading builds a Calendar in the default time zone and
 * locale, so only the instant survives, not the calendar's zone.
 */
package converter;

import java.util.Calendar;

public class CalendarConverter extends Converter<Long, Calendar> {
    @Override
    public Long getDBValue(Calendar model) {
        return model != null ? model.getTimeInMillis() : null;
    }

    @Override
    public Calendar getModelValue(Long data) {
        Calendar calendar = null;
        if (data != null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data);
        }
        return calendar;
    }

}
