/*
 * Supplies the insert statement for Dependency rows and binds a DependencyEntity to it, with
 * work_spec_id at index 1 and prerequisite_id at index 2. A null field goes to j with its index,
 * and a non-null one to k with the index and value. INSERT OR IGNORE skips a new row that would
 * break a uniqueness constraint.
 */
package app.workdb;

import androidx.room.RoomDatabase;

public final class DependencyInsertAdapter extends w0.a_2
{

    public DependencyInsertAdapter(RoomDatabase roomdatabase)
    {
        super(roomdatabase);
    }

    @Override
    public final String b()
    {
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    public final void d(a1.e_2 statement, Object obj)
    {
        obj = (DependencyEntity)obj;
        if(((DependencyEntity) (obj)).workSpecId == null)
        {
            statement.j(1);
        } else
        {
            statement.k(1, ((DependencyEntity) (obj)).workSpecId);
        }
        if(((DependencyEntity) (obj)).prerequisiteId == null)
        {
            statement.j(2);
            return;
        } else
        {
            statement.k(2, ((DependencyEntity) (obj)).prerequisiteId);
            return;
        }
    }
}
