/*
 * Reads the dependency table of a Room database, which links work specs to their prerequisite ids.
 * Each query binds one string id, runs it on the database and reads the cursor. Both the cursor
 * and the statement are closed in a finally block, even if reading throws. The constructor also
 * builds an insertion adapter bound to the same database.
 */
package app.workdb;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

public final class DependencyDaoImpl implements DependencyDao
{
  public final RoomDatabase __db;
  public final DependencyInsertAdapter __insertionAdapterOfDependencyEntity;

  public DependencyDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfDependencyEntity = new DependencyInsertAdapter(database);
  }

  /**
   * Returns the work_spec_id of each row whose prerequisite is the given id, in cursor order, in a
   * list presized to the row count. An id with no rows gives an empty list.
   */
  public final ArrayList getDependentWorkSpecIds(String prerequisiteId) {
    w0.e_2 statement = w0.e_2.a(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
    if (prerequisiteId == null) {
      statement.k(1);
    } else {
      statement.m(1, prerequisiteId);
    }

    RoomDatabase db = this.__db;
    db.b();
    Cursor cursor = db.g(statement);
    try {
      ArrayList ids = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        String str = cursor.getString(0);
        ids.add(str);
      }

      return ids;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  public final boolean hasUnfinishedPrerequisites(String workSpecId) {
    // The query yields 1 when no prerequisite is in a state other than 2
    w0.e_2 statement = w0.e_2.a(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
    if (workSpecId == null) {
      statement.k(1);
    } else {
      statement.m(1, workSpecId);
    }

    RoomDatabase db = this.__db;
    db.b();
    Cursor cursor = db.g(statement);
    try {
      boolean result = false;
      // True when the single value is non-zero, and false if no row comes back. Example: a spec
      // with one prerequisite in state 2 and one in another state counts 1, the comparison gives
      // 0, and the result is false. A spec with no dependency rows gives true.
      if (cursor.moveToFirst()) {
        int i = cursor.getInt(0);
        if (i != 0)
          result = true;
        else
          result = false;
      }

      return result;
    }
    finally {
      cursor.close();
      statement.release();
    }
  }
}
