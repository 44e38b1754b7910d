package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Type adapter that reads and writes SQL {@link Timestamp} values.
 *
 * <p>Uses the {@link Date} adapter that Gson resolves, so the serialised format matches
 * that adapter's.</p>
 */
public final class SqlTimestampAdapter extends TypeAdapter<Timestamp>
{
    /** Shared factory that registers this adapter for {@code java.sql.Timestamp}. */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory()
    {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // Any type other than Timestamp is left to other factories.
            if (type.getRawType() != Timestamp.class)
            {
                return null;
            }
            // Delegate to the adapter Gson resolves for java.util.Date
            TypeAdapter<Date> dateAdapter = gson.getAdapter(TypeToken.get(Date.class));
            return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    /**
     * @param dateAdapter the Gson adapter to delegate Date parsing/serialisation to
     */
    public SqlTimestampAdapter(TypeAdapter<Date> dateAdapter)
    {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws java.io.IOException
    {
        // The Timestamp is rebuilt from milliseconds, so it holds only what the Date adapter
        // writes and reads back.
        Date date = dateAdapter.read(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws java.io.IOException
    {
        // Timestamp is a Date subclass, so it can be passed to the Date adapter unchanged.
        dateAdapter.write(out, value);
    }
}
