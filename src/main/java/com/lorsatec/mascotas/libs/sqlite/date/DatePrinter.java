/*
 * Declares how a date given as epoch milliseconds, a Date or a Calendar is formatted, either to a
 * new String or appended to a StringBuffer, and how callers read back the pattern, time zone and
 * locale.
 */
package com.lorsatec.mascotas.libs.sqlite.date;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DatePrinter {

    public String format(long millis);

    public String format(Date date);

    public String format(Calendar calendar);

    public StringBuffer format(long millis, StringBuffer buf);

    public StringBuffer format(Date date, StringBuffer buf);

    public StringBuffer format(Calendar calendar, StringBuffer buf);

    public String getPattern();

    public TimeZone getTimeZone();

    public Locale getLocale();

    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos);

}
