/*
 * Reads the worktag table of a Room database for one work spec. It binds the id, runs the query
 * and copies each tag from the cursor into a list presized to the row count, closing the cursor
 * and statement in a finally block. The constructor also builds an insertion adapter bound to the
 * same database.
 */
package app.workdb;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

public final class WorkTagDaoImpl implements WorkTagDao
{
  public final RoomDatabase __db;
  public final WorkTagInsertAdapter __insertionAdapterOfWorkTagEntity;

  public WorkTagDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfWorkTagEntity = new WorkTagInsertAdapter(database);
  }

  public final ArrayList getTagsForWorkSpec(String workSpecId) {
    // DISTINCT makes a tag stored twice for the same spec appear only once; a spec with no tags
    // gives an empty list.
    w0.e_2 statement = w0.e_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
    if (workSpecId == null) {
      statement.k(1);
    } else {
      statement.m(1, workSpecId);
    }

    RoomDatabase db = this.__db;
    db.b();
    Cursor cursor = db.g(statement);
    try {
      ArrayList tags = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        String str = cursor.getString(0);
        tags.add(str);
      }

      return tags;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
