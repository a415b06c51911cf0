/*
 * Gson adapter that turns java.sql.Time into JSON strings and back, using a 12-hour clock with an
 * AM/PM marker. JSON null maps to a null Time, and a null Time is written as JSON null. FACTORY
 * lets a Gson builder pick it up for Time values.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Matches only the exact raw type Time; returning null lets Gson go on to other factories.
      return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, which is why read and write are synchronized on this
   * adapter. It uses the default locale and time zone.
   */
  public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  @Override public synchronized Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      // Only the time of day is parsed, so "07:05:00 PM" gives 19:05:00 on the epoch day in the
      // default zone. Unparseable text becomes a JsonSyntaxException.
      Date date = timeFormat.parse(in.nextString());
      return new Time(date.getTime());
    } catch (ParseException e) {
      throw new JsonSyntaxException(e);
    }
  }

  @Override public synchronized void write(JsonWriter out, Time value) throws IOException {
    out.value(value == null ? null : timeFormat.format(value));
  }
}
