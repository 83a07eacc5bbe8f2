/*
 * Binds values into a compiled SQLiteStatement by one-based parameter index. A null string is
 * bound as SQL NULL, because SQLiteStatement.bindString rejects null.
 */
package com.baidu.platform.gameplus.imagecache;

import android.database.sqlite.SQLiteStatement;

public abstract class StatementBinder
{
  public static void bindString(SQLiteStatement statement, int index, String value)
  {
    if (value != null)
    {
      statement.bindString(index, value);
      return;
    }
    statement.bindNull(index);
  }

  public static void bindLong(SQLiteStatement statement, int index, long value)
  {
    statement.bindLong(index, value);
  }
}
