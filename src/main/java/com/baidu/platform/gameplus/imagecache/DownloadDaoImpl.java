/*
 * Keeps download records in the gp_download_list table through the shared DatabaseHelper and turns
 * its rows into GPDownloadItemInput objects. addDownloadGame asks hasDownloadGame first and then
 * either inserts a row or hands off to updateDownloadGame, so a game id that is already present is
 * updated instead of added again. Exceptions thrown inside the try blocks are caught and logged,
 * and the method then returns -1, null or false instead of throwing.
 */
package com.baidu.platform.gameplus.imagecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;
import com.baidu.platform.gameplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadDaoImpl
  implements DownloadDao
{
  /**
   * Used for every DatabaseHelper lookup except in removeDownloadGame, which uses its own Context
   * argument.
   */
  private Context context;

  public DownloadDaoImpl(Context context)
  {
    this.context = context;
  }

  /**
   * Reads every row, newest download_date first, and maps each row the same way
   * DownloadItemMapper.fromCursor does. The cursor is closed in the finally block whether the read
   * succeeds or fails.
   */
  private List queryDownloadList(SQLiteDatabase database)
  {
    Cursor cursor = null;
    try
    {
      cursor = database.query("gp_download_list", new String[] { "current", "package_name", "game_id", "display_name", "icon_url", "version", "version_int", "local_path", "size", "download_url", "save_name", "dl_state", "total", "download_date", "promotion", "bgurl", "autoinstall", "replace_other", "iscellularable", "pushicon", "pushbg" }, null, null, null, null, "download_date DESC");
      int currentIndex = cursor.getColumnIndex("current");
      int downloadUrlIndex = cursor.getColumnIndex("download_url");
      int gameIdIndex = cursor.getColumnIndex("game_id");
      int displayNameIndex = cursor.getColumnIndex("display_name");
      int iconUrlIndex = cursor.getColumnIndex("icon_url");
      int localPathIndex = cursor.getColumnIndex("local_path");
      int saveNameIndex = cursor.getColumnIndex("save_name");
      int packageNameIndex = cursor.getColumnIndex("package_name");
      int stateIndex = cursor.getColumnIndex("dl_state");
      int sizeIndex = cursor.getColumnIndex("size");
      int totalIndex = cursor.getColumnIndex("total");
      int versionIndex = cursor.getColumnIndex("version");
      int versionIntIndex = cursor.getColumnIndex("version_int");
      int bgUrlIndex = cursor.getColumnIndex("bgurl");
      int promotionIndex = cursor.getColumnIndex("promotion");
      int autoInstallIndex = cursor.getColumnIndex("autoinstall");
      int replaceOtherIndex = cursor.getColumnIndex("replace_other");
      int cellularIndex = cursor.getColumnIndex("iscellularable");
      int pushIconIndex = cursor.getColumnIndex("pushicon");
      int pushBgIndex = cursor.getColumnIndex("pushbg");
      // Sizing the list to the row count up front avoids regrowth, since the loop adds exactly one
      // item per row.
      ArrayList downloads = new ArrayList(cursor.getCount());
      while (cursor.moveToNext())
      {
        String iconUrl = cursor.getString(iconUrlIndex);
        String gameId = cursor.getString(gameIdIndex);
        String packageName = cursor.getString(packageNameIndex);
        String displayName = cursor.getString(displayNameIndex);
        String saveName = cursor.getString(saveNameIndex);
        String localPath = cursor.getString(localPathIndex);
        int versionInt = cursor.getInt(versionIntIndex);
        String version = cursor.getString(versionIndex);
        String downloadUrl = cursor.getString(downloadUrlIndex);
        long size = cursor.getLong(sizeIndex);
        int state = cursor.getInt(stateIndex);
        long current = cursor.getLong(currentIndex);
        long total = cursor.getLong(totalIndex);
        String bgUrl = cursor.getString(bgUrlIndex);
        String promotion = cursor.getString(promotionIndex);
        int autoInstall = cursor.getInt(autoInstallIndex);
        int replaceOther = cursor.getInt(replaceOtherIndex);
        int cellularAllowed = cursor.getInt(cellularIndex);
        String pushIcon = cursor.getString(pushIconIndex);
        String pushBg = cursor.getString(pushBgIndex);
        // The arguments are positional, so their order must match the GPDownloadItemInput
        // constructor; the eighth is always null here.
        GPDownloadItemInput item = new GPDownloadItemInput(gameId, packageName, version, displayName, saveName, localPath, versionInt, null, downloadUrl, size, state, current, total, promotion, bgUrl, autoInstall, replaceOther, cellularAllowed, iconUrl, pushBg);
        downloads.add(item);
      }
      return downloads;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    // Reached only after an exception, so a failure gives the caller null, while an empty table
    // gives an empty list.
    return null;
  }

  /**
   * Returns the new row id after an insert, the updated row count when the game id already exists,
   * or -1 for null input or a failure.
   */
  @Override
  public long addDownloadGame(GPDownloadItemInput input)
  {
    long result = -1L;
    if (input == null)
    {
      LogUtil.logError("tim", "app == null");
      return result;
    }
    // For an existing game id this returns updateDownloadGame's result, which is a row count such
    // as 1 and not a row id.
    if (hasDownloadGame(input.getGameId()))
    {
      LogUtil.logError("tim", "下载文件已经存在:" + input.getGameId() + "  " + input.getDisplayName());
      result = updateDownloadGame(input);
      return result;
    }
    LogUtil.logError("tim", "下载文件不存在:" + input.getGameId() + "  " + input.getDisplayName());
    DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
    try
    {
      SQLiteDatabase database = helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("game_id", input.getGameId());
      values.put("display_name", input.getDisplayName());
      values.put("icon_url", input.getIconUrl());
      values.put("download_url", input.getDownloadUrl());
      values.put("package_name", input.getPackageName());
      values.put("local_path", input.getLocalPath());
      values.put("save_name", input.getSaveName());
      values.put("size", Long.valueOf(input.getSize()));
      values.put("version", input.getVersion());
      values.put("version_int", Integer.valueOf(input.getVersionInt()));
      values.put("current", Long.valueOf(input.getCurrent()));
      values.put("total", Long.valueOf(input.getTotal()));
      values.put("dl_state", Integer.valueOf(input.getDownloadState()));
      // download_date is set to the current time here instead of being copied from the input; list
      // and lookup queries sort on it.
      values.put("download_date", Long.valueOf(System.currentTimeMillis()));
      values.put("promotion", input.getPromotion());
      values.put("bgurl", input.getBgUrl());
      values.put("autoinstall", Integer.valueOf(input.getAutoInstall()));
      values.put("replace_other", Integer.valueOf(input.getReplaceOther()));
      values.put("iscellularable", Integer.valueOf(input.getCellularAllowed()));
      values.put("pushicon", input.getPushIcon());
      values.put("pushbg", input.getPushBg());
      // SQLiteDatabase.insert returns -1 on an error instead of throwing, and that value is passed
      // straight back to the caller.
      result = database.insert("gp_download_list", null, values);
      LogUtil.logDebug("PopNumber", "[AppDaoImpl#addDownloadGame]rowId:" + result);
      values.clear();
      LogUtil.logDebug("tim", "addDownloadGame db,rowId:" + result);
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns the newest row for the game id, mapped by DownloadItemMapper, or null when no row
   * matches or the query fails.
   */
  @Override
  public GPDownloadItemInput queryDownloadGame(String gameId)
  {
    Cursor cursor = null;
    SQLiteDatabase database = DatabaseHelper.getInstance(this.context).getReadableDatabase();
    try
    {
      cursor = database.query("gp_download_list", new String[] { "current", "package_name", "game_id", "display_name", "icon_url", "version", "version_int", "local_path", "size", "download_url", "save_name", "dl_state", "total", "download_date", "promotion", "bgurl", "autoinstall", "replace_other", "iscellularable", "pushicon", "pushbg" }, "game_id=? ", new String[] { gameId }, null, null, "download_date DESC");
      // The condition amounts to a non-empty cursor; when several rows match, the first one, which
      // is the newest by the sort order, is used.
      if ((cursor.getCount() > 1) || (cursor.getCount() != 0))
      {
        cursor.moveToFirst();
        return DownloadItemMapper.fromCursor(cursor);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    return null;
  }

  /**
   * Finds the rows for the package whose dl_state is 1, returns the local_path of the first one
   * and deletes all of those rows. It returns null when nothing matches or when the query fails.
   * Only database rows are deleted; the returned path is left for the caller to deal with.
   */
  @Override
  public String removeDownloadGame(Context context, String packageName)
  {
    Cursor cursor = null;
    SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
    try
    {
      String[] columns = { "local_path" };
      // The same argument array is used for both the query and the delete, so both match exactly
      // the same rows.
      String[] selectionArgs = { packageName, "1" };
      String localPath = null;
      cursor = database.query("gp_download_list", columns, "package_name=? and dl_state=? ", selectionArgs, null, null, null);
      if ((cursor.getCount() > 1) || (cursor.getCount() != 0))
      {
        int localPathIndex = cursor.getColumnIndex("local_path");
        cursor.moveToFirst();
        localPath = cursor.getString(localPathIndex);
        database.delete("gp_download_list", "package_name=? and dl_state=? ", selectionArgs);
      }
      return localPath;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    return null;
  }

  /**
   * Returns all records newest first. It returns null if the query fails, and an empty list for an
   * empty table.
   */
  @Override
  public List queryAllDownloadGames()
  {
    DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
    List downloads = null;
    try
    {
      SQLiteDatabase database = helper.getReadableDatabase();
      downloads = queryDownloadList(database);
      return downloads;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return downloads;
  }

  /**
   * Changes dl_state only on rows that match both the package name and the game id; when nothing
   * matches, the table stays as it was and nothing is reported.
   */
  @Override
  public void updateDownloadState(String gameId, String packageName, int state)
  {
    DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
    try
    {
      SQLiteDatabase database = helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("dl_state", Integer.valueOf(state));
      // String.valueOf turns a null gameId into the text "null" instead of passing a null
      // argument.
      database.update("gp_download_list", values, "package_name=? AND game_id=?", new String[] { packageName, String.valueOf(gameId) });
      values.clear();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Overwrites every stored column except game_id on all rows with the input's game id and
   * refreshes download_date. It returns the number of rows changed, which is 0 when none match, or
   * -1 for null input or a failure.
   */
  public long updateDownloadGame(GPDownloadItemInput input)
  {
    long result = -1L;
    if (input == null)
      return result;
    DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
    try
    {
      SQLiteDatabase database = helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("autoinstall", Integer.valueOf(input.getAutoInstall()));
      values.put("bgurl", input.getBgUrl());
      values.put("current", Long.valueOf(input.getCurrent()));
      values.put("download_date", Long.valueOf(System.currentTimeMillis()));
      values.put("download_url", input.getDownloadUrl());
      values.put("display_name", input.getDisplayName());
      values.put("icon_url", input.getIconUrl());
      values.put("iscellularable", Integer.valueOf(input.getCellularAllowed()));
      values.put("local_path", input.getLocalPath());
      values.put("package_name", input.getPackageName());
      values.put("promotion", input.getPromotion());
      values.put("replace_other", Integer.valueOf(input.getReplaceOther()));
      values.put("save_name", input.getSaveName());
      values.put("size", Long.valueOf(input.getSize()));
      values.put("dl_state", Integer.valueOf(input.getDownloadState()));
      values.put("total", Long.valueOf(input.getTotal()));
      values.put("version", input.getVersion());
      values.put("version_int", Integer.valueOf(input.getVersionInt()));
      values.put("pushicon", input.getPushIcon());
      values.put("pushbg", input.getPushBg());
      result = database.update("gp_download_list", values, "game_id=?", new String[] { input.getGameId() });
      values.clear();
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      LogUtil.logError("tim", "更新数据库出错！" + e.toString());
    }
    return result;
  }

  /**
   * Returns true when at least one row has the game id, because moveToFirst is false on an empty
   * cursor. Errors are logged and reported as false, which sends addDownloadGame down the insert
   * path.
   */
  public boolean hasDownloadGame(String gameId)
  {
    Cursor cursor = null;
    DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
    try
    {
      SQLiteDatabase database = helper.getReadableDatabase();
      cursor = database.query("gp_download_list", new String[] { "current", "package_name", "game_id", "display_name", "icon_url", "version", "version_int", "local_path", "size", "download_url", "save_name", "dl_state", "total", "download_date", "promotion", "bgurl", "autoinstall", "replace_other", "iscellularable", "pushicon", "pushbg" }, "game_id=? ", new String[] { gameId }, null, null, "download_date DESC");
      return cursor.moveToFirst();
    }
    catch (Exception e)
    {
      LogUtil.logError("tim", "检查是否存在下载记录失败！" + e.toString());
    }
    finally
    {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    return false;
  }
}
