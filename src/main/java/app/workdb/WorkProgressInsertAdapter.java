/*
 * Supplies the insert statement for WorkProgress rows, where a conflicting row replaces the stored
 * one. A WorkProgressEntity is bound with work_spec_id at index 1, passed to j when null and to k
 * otherwise.
 */
package app.workdb;

import androidx.room.RoomDatabase;

public final class WorkProgressInsertAdapter extends w0.a_2
{

    public WorkProgressInsertAdapter(RoomDatabase roomdatabase)
    {
        super(roomdatabase);
    }

    @Override
    public final String b()
    {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void d(a1.e_2 statement, Object obj)
    {
        obj = (WorkProgressEntity)obj;
        if(((WorkProgressEntity) (obj)).workSpecId == null)
        {
            statement.j(1);
        } else
        {
            statement.k(1, ((WorkProgressEntity) (obj)).workSpecId);
        }
        // progress is first converted by androidx.work.b_2.c. A null result goes to j(2), and a
        // byte array goes to a, with the array before the index.
        byte progressBytes[] = androidx.work.b_2.c(((WorkProgressEntity) (obj)).progress);
        if(progressBytes == null)
        {
            statement.j(2);
            return;
        } else
        {
            statement.a(progressBytes, 2);
            return;
        }
    }
}
