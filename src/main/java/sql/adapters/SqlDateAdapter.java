/*
 * Converts java.sql.Date to and from JSON strings in the pattern "MMM d, yyyy" for Gson. FACTORY
 * makes a new adapter only when the requested raw type is exactly java.sql.Date. Each adapter owns
 * its own SimpleDateFormat, which it guards by locking on itself.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import androidx.activity.result.c_2;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Type adapter that reads and writes SQL {@link Date} values using the
 * {@code MMM d, yyyy} format.
 */
public final class SqlDateAdapter extends TypeAdapter<Date>
{
    /** Shared factory that registers this adapter for {@code java.sql.Date}. */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory()
    {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // This is an exact class comparison, so subclasses get null here and Gson keeps
            // searching its other factories.
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };

    private static final String FORMAT_PATTERN = "MMM d, yyyy";

    /**
     * No locale is passed, so month names follow the JVM default locale. Text written under one
     * locale may fail to parse under another.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_PATTERN);

    @Override
    public Date read(JsonReader in) throws java.io.IOException
    {
        if (in.peek() == JsonToken.NULL) { in.nextNull(); return null; }
        String text = in.nextString();
        try
        {
            // SimpleDateFormat holds mutable state and is not thread-safe, so parse and format
            // both lock the adapter.
            synchronized (this)
            {
                return new Date(dateFormat.parse(text).getTime());
            }
        }
        catch (ParseException e)
        {
            throw new JsonSyntaxException(
                c_2.g("Failed parsing '", text, "' as SQL Date; at path ").append(in.getPath()).toString(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws java.io.IOException
    {
        if (value == null) { out.nullValue(); return; }
        String text;
        synchronized (this)
        {
            text = dateFormat.format(value);
        }
        out.value(text);
    }
}
