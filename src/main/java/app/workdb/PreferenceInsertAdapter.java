/*
 * Supplies the insert statement for Preference rows and binds a PreferenceEntity to it, with key
 * at index 1 and long_value at index 2. A null field goes to j with its index; otherwise the key
 * goes to k and the unboxed long to f. With INSERT OR REPLACE, a conflicting row replaces the
 * stored one.
 */
package app.workdb;

import androidx.room.RoomDatabase;

public final class PreferenceInsertAdapter extends w0.a_2
{

    public PreferenceInsertAdapter(RoomDatabase roomdatabase)
    {
        super(roomdatabase);
    }

    @Override
    public final String b()
    {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    public final void d(a1.e_2 statement, Object obj)
    {
        obj = (PreferenceEntity)obj;
        if(((PreferenceEntity) (obj)).key == null)
        {
            statement.j(1);
        } else
        {
            statement.k(1, ((PreferenceEntity) (obj)).key);
        }
        if(((PreferenceEntity) (obj)).longValue == null)
        {
            statement.j(2);
            return;
        } else
        {
            statement.f(2, ((PreferenceEntity) (obj)).longValue.longValue());
            return;
        }
    }
}
