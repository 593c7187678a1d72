package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory DATE_FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new DateTypeAdapter();
            }
            return null;
        }
    };
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public synchronized void write(JsonWriter jsonWriter, Date date) throws IOException {
        jsonWriter.value(date == null ? null : this.dateFormat.format(date));
    }

    @Override
    public synchronized Date read(JsonReader2 jsonReader) throws IOException {
        if (jsonReader.peek() == b.a.c.n.a.a.c0.c.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            return new Date(this.dateFormat.parse(jsonReader.nextString()).getTime());
        } catch (ParseException e) {
            throw new b.a.c.n.a.a.v(e);
        }
    }
}
