/*
 * Supplies the insert statement for WorkTag rows and binds a WorkTagEntity to it, with tag at
 * index 1 and work_spec_id at index 2. A null field goes to j with its index, and a non-null one
 * to k with the value. INSERT OR IGNORE skips a row that would break a uniqueness constraint.
 */
package app.workdb;

import androidx.room.RoomDatabase;

public final class WorkTagInsertAdapter extends w0.a_2
{

    public WorkTagInsertAdapter(RoomDatabase roomdatabase)
    {
        super(roomdatabase);
    }

    @Override
    public final String b()
    {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void d(a1.e_2 statement, Object obj)
    {
        obj = (WorkTagEntity)obj;
        if(((WorkTagEntity) (obj)).tag == null)
        {
            statement.j(1);
        } else
        {
            statement.k(1, ((WorkTagEntity) (obj)).tag);
        }
        if(((WorkTagEntity) (obj)).workSpecId == null)
        {
            statement.j(2);
            return;
        } else
        {
            statement.k(2, ((WorkTagEntity) (obj)).workSpecId);
            return;
        }
    }
}
