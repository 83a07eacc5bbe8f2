/*
 * Stores string pairs in a private SharedPreferences file; writes go through commit, which
 * finishes before put returns.
 */
package com.baidu.platform.gameplus.imagecache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * KeyValueStore kept in the "gp_key_value" preferences.
 */
public class KeyValueStoreImpl
  implements KeyValueStore
{
  private SharedPreferences prefs;

  public KeyValueStoreImpl(Context context)
  {
    this.prefs = context.getSharedPreferences("gp_key_value", Context.MODE_PRIVATE);
  }

  @Override
  public void put(String key, String value)
  {
    this.prefs.edit().putString(key, value).commit();
  }

  @Override
  public String get(String key)
  {
    // A key that was never put gives null, and read answers the same way.
    return this.prefs.getString(key, null);
  }

  @Override
  public String read(String key)
  {
    return get(key);
  }
}
