/*
 * Declares a string-to-string store; DaoFactory supplies KeyValueStoreImpl as its implementation.
 */
package com.baidu.platform.gameplus.imagecache;

public abstract interface KeyValueStore
{
  public abstract void put(String key, String value);

  public abstract String get(String key);

  public abstract String read(String key);
}
