/*
 * Builds a GPDownloadItemInput from the cursor's current row, finding each column by name so the
 * query's column order does not matter. The cursor must already sit on a row and must include
 * every column named here. It neither moves nor closes the cursor; queryDownloadGame positions it
 * beforehand and closes it afterwards.
 */
package com.baidu.platform.gameplus.imagecache;

import android.database.Cursor;

import com.baidu.platform.gameplus.download.GPDownloadItemInput;

class DownloadItemMapper
{
  static GPDownloadItemInput fromCursor(Cursor cursor)
  {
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
    // A SQL NULL in a text column comes back as a null String, while getInt and getLong give 0 for
    // a NULL numeric column.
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
    // Constructor arguments are positional and their order must match GPDownloadItemInput. The
    // eighth is always null. download_date is not passed on; the queries use it only for ordering.
    return new GPDownloadItemInput(gameId, packageName, version, displayName, saveName, localPath, versionInt, null, downloadUrl, size, state, current, total, promotion, bgUrl, autoInstall, replaceOther, cellularAllowed, iconUrl, pushBg);
  }
}
