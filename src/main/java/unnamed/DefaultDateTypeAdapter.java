/*
 * Converts java.util.Date values, or the Timestamp and java.sql.Date subclasses, to and from JSON
 * strings. A constructor fills an ordered list of formats, either from a pattern or from date and
 * time styles. write always formats with the first entry. read tries every entry in order, then
 * ISO 8601, and converts the parsed Date to the configured subtype. Each use of the shared formats
 * is synchronized on the list, because DateFormat instances keep mutable state and are not
 * thread-safe.
 */
package unnamed;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DefaultDateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Ordered list in which index 0 is always the US-locale format used for every write and for
     * toString; later entries only widen what read accepts.
     */
    private final List<DateFormat> dateFormats;
    private final Class<? extends Date> dateType;

    public DefaultDateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
        this.dateFormats = new ArrayList<DateFormat>();
        // The type is validated here, so an unsupported subtype fails at construction instead of
        // on a later read.
        this.dateType = DefaultDateTypeAdapter.checkDateType(dateType);
        DateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        this.dateFormats.add(dateFormat);
        // The default-locale format is only a second choice and is added when it differs from Locale.US
        if (!Locale.getDefault().equals(Locale.US)) {
            this.dateFormats.add(new SimpleDateFormat(datePattern));
        }
    }

    public DefaultDateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
        this.dateFormats = new ArrayList<DateFormat>();
        this.dateType = DefaultDateTypeAdapter.checkDateType(dateType);
        DateFormat compatDefaultFormat = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US);
        this.dateFormats.add(compatDefaultFormat);
        if (!Locale.getDefault().equals(Locale.US)) {
            this.dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        // On Java 9 and later a third format from PreJava9DateFormatProvider is appended; it only
        // affects parsing, because writes use index 0.
        if (JavaVersion.isJava9OrLater()) {
            this.dateFormats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle));
        }
    }

    private static Class<? extends Date> checkDateType(Class<? extends Date> dateType) {
        // Comparison is by identity, so a subclass of these three types, such as a custom Date
        // subclass, is rejected here.
        if (dateType == Date.class || dateType == Timestamp.class || dateType == java.sql.Date.class) {
            return dateType;
        }
        throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class + ", or " + java.sql.Date.class + " but was " + dateType);
    }

    private Date parseDate(String json) {
        List<DateFormat> list = this.dateFormats;
        synchronized (list) {
            // The first format that parses wins; with a non-US default locale, a string in the US
            // form is taken by entry 0 and never reaches the locale entry.
            for (DateFormat dateFormat : this.dateFormats) {
                try {
                    Date date = dateFormat.parse(json);
                    return date;
                }
                catch (ParseException ignored) {
                    continue;
                }
            }
            // None of the configured formats matched, fall back to ISO 8601
            try {
                return ISO8601Utils.parse(json, new ParsePosition(0));
            }
            catch (ParseException exception) {
                throw new b.a.c.n.a.a.v(json, exception);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        // A null date is written as JSON null, not as a formatted string.
        if (value == null) {
            out.nullValue();
            return;
        }
        List<DateFormat> list = this.dateFormats;
        synchronized (list) {
            DateFormat dateFormat = this.dateFormats.get(0);
            String dateFormatAsString = dateFormat.format(value);
            out.value(dateFormatAsString);
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader moves past it, and it maps to a null Date.
        if (in.peek() == b.a.c.n.a.a.c0.c.NULL) {
            in.nextNull();
            return null;
        }
        Date date = this.parseDate(in.nextString());
        Class<? extends Date> type = this.dateType;
        if (type == Date.class) {
            return date;
        }
        if (type == Timestamp.class) {
            // Subtypes are rebuilt from the epoch milliseconds, so a java.sql.Date keeps the
            // parsed time of day inside its millisecond value.
            Date timestamp = new Timestamp(date.getTime());
            return timestamp;
        }
        if (type == java.sql.Date.class) {
            Date sqlDate = new java.sql.Date(date.getTime());
            return sqlDate;
        }
        // Unreachable while checkDateType limits dateType to the three cases above.
        throw new AssertionError();
    }

    @Override
    public String toString() {
        DateFormat defaultFormat = this.dateFormats.get(0);
        // A pattern-based format reports its pattern; a style-based format reports only its class
        // name.
        if (defaultFormat instanceof SimpleDateFormat) {
            String pattern = ((SimpleDateFormat)defaultFormat).toPattern();
            return "DefaultDateTypeAdapter(" + pattern + ")";
        }
        String simpleName = defaultFormat.getClass().getSimpleName();
        return "DefaultDateTypeAdapter(" + simpleName + ")";
    }
}
