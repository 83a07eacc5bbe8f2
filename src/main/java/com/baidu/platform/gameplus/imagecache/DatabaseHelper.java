/*
 * Opens the SQLite file gp_app.db at schema version 2 and builds its schema along one stepwise
 * path. onCreate reuses onUpgrade from version 1 to 2, and onUpgrade calls migrate once for each
 * version step. Step 2 creates the installed-list and download-list tables, and steps 3 to 5
 * change nothing. Step 1 or any other number throws IllegalStateException. getInstance keeps one
 * shared helper, built with the Context of its first caller.
 */
package com.baidu.platform.gameplus.imagecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.platform.gameplus.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper
{
  static DatabaseHelper instance;

  public DatabaseHelper(Context context)
  {
    super(context, "gp_app.db", null, 2);
  }

  /**
   * Synchronized so that concurrent first calls build only one helper; once it exists, the Context
   * of any later call is ignored.
   */
  public static synchronized DatabaseHelper getInstance(Context context)
  {
    if(instance == null)
    {
      instance = new DatabaseHelper(context);
    }
    return instance;
  }

  private void createTables(SQLiteDatabase database)
  {
    LogUtil.logDebug("AppDaoImpl", "AppStorgeSqliteHelper onCreate:" + Thread.currentThread().getName() + " " + Thread.currentThread().getId());
    // game_id is UNIQUE in the installed list but not in the download list, so DownloadDaoImpl
    // checks for an existing row itself before inserting.
    database.execSQL("CREATE TABLE IF NOT EXISTS gp_installed_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,game_id TEXT UNIQUE NOT NULL,display_name TEXT,download_url TEXT,package_name TEXT,version TEXT,version_int INTEGER,size INTEGER,installed_date INTEGER )");
    database.execSQL("CREATE TABLE IF NOT EXISTS gp_download_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,game_id TEXT ,display_name TEXT,icon_url TEXT,download_url TEXT,package_name TEXT,local_path TEXT,save_name TEXT,size INTEGER,version TEXT,version_int INTEGER,current INTEGER DEFAULT 0,total INTEGER DEFAULT 0,dl_state INTEGER,download_date INTEGER,promotion TEXT,bgurl TEXT,autoinstall INTEGER DEFAULT 1,replace_other INTEGER DEFAULT 0,iscellularable INTEGER DEFAULT 0,pushicon TEXT,pushbg TEXT )");
  }

  private void migrate(SQLiteDatabase database, int version)
  {
    switch (version) 
    { 
    case 1: 
    default:
      throw new IllegalStateException("Don't know how to upgrade to " + version);
    case 2:
      createTables(database);
    // versions 3 to 5 need no changes
    case 3:
    case 4:
    case 5:
    }
  }

  @Override
  public void onCreate(SQLiteDatabase database)
  {
    LogUtil.logDebug("AppDaoImpl", "AppStorgeSqliteHelper onCreate:" + Thread.currentThread().getName() + " " + Thread.currentThread().getId());
    // Starting from 1 sends a fresh database through the same step 2 that upgrades use, so both
    // end with the same tables.
    onUpgrade(database, 1, 2);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // Applies the step to each version after oldVersion, up to and including newVersion.
    while (oldVersion < newVersion)
    {
      // For example, oldVersion 2 and newVersion 4 run migrate(3) and then migrate(4), and neither
      // changes anything.
      migrate(database, oldVersion + 1);
      oldVersion++;
    }
  }
}
