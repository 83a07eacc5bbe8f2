/*
 * Declares the storage operations for download records, keyed by game id or package name: insert
 * or update, single and full lookups, removal that returns a file path, and a state change.
 */
package com.baidu.platform.gameplus.imagecache;

import android.content.Context;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;

import java.util.List;

public abstract interface DownloadDao
{
  public abstract long addDownloadGame(GPDownloadItemInput input);

  public abstract GPDownloadItemInput queryDownloadGame(String gameId);

  public abstract String removeDownloadGame(Context context, String packageName);

  public abstract List queryAllDownloadGames();

  public abstract void updateDownloadState(String gameId, String packageName, int state);

}
