/*
 * Supplies the insert statement for WorkName rows and binds a WorkNameEntity to it, with name at
 * index 1 and work_spec_id at index 2. A null field goes to j with its index, and a non-null one
 * to k with the value. INSERT OR IGNORE skips a row that would break a uniqueness constraint.
 */
package app.workdb;

import androidx.room.RoomDatabase;

public final class WorkNameInsertAdapter extends w0.a_2
{

    public WorkNameInsertAdapter(RoomDatabase roomdatabase)
    {
        super(roomdatabase);
    }

    @Override
    public final String b()
    {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void d(a1.e_2 statement, Object obj)
    {
        obj = (WorkNameEntity)obj;
        if(((WorkNameEntity) (obj)).name == null)
        {
            statement.j(1);
        } else
        {
            statement.k(1, ((WorkNameEntity) (obj)).name);
        }
        if(((WorkNameEntity) (obj)).workSpecId == null)
        {
            statement.j(2);
            return;
        } else
        {
            statement.k(2, ((WorkNameEntity) (obj)).workSpecId);
            return;
        }
    }
}
