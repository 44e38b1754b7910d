/*
 * Converts java.sql.Time to and from JSON strings in the pattern "hh:mm:ss a" for Gson. It uses
 * the same exact-type factory, null handling and per-adapter locking as the date adapter.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import androidx.activity.result.c_2;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Type adapter for {@link Time} values.
 * Wire format: {@code "hh:mm:ss a"}.
 */
public final class SqlTimeAdapter extends TypeAdapter<Time>
{
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory()
    {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };

    /**
     * hh is the hour from 1 to 12 and a is the AM/PM marker, so "03:15:00 PM" means 15:15:00. The
     * default locale decides the marker text.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws java.io.IOException
    {
        // A JSON null is consumed and returned as null, so the reader moves past it.
        if (in.peek() == JsonToken.NULL) { in.nextNull(); return null; }
        String s = in.nextString();
        try
        {
            synchronized (this)
            {
                // The Time takes the parsed millisecond value; the date part comes from the
                // formatter's defaults, not from the input.
                return new Time(timeFormat.parse(s).getTime());
            }
        }
        catch (ParseException e)
        {
            // Failures surface as JsonSyntaxException carrying the input text and the JSON path,
            // with the ParseException as its cause.
            throw new JsonSyntaxException(
                c_2.g("Failed parsing '", s, "' as SQL Time; at path ").append(in.getPath()).toString(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws java.io.IOException
    {
        if (value == null) { out.nullValue(); return; }
        String text;
        synchronized (this)
        {
            text = timeFormat.format(value);
        }
        out.value(text);
    }
}
