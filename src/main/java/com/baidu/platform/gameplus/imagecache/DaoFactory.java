/*
 * Lazily builds and caches one key-value store and one download DAO per factory, each made from
 * the Context passed on its first request; later calls return the cached object and ignore their
 * Context.
 */
package com.baidu.platform.gameplus.imagecache;

import android.content.Context;

public class DaoFactory
{
  private DownloadDao appDao;
  private KeyValueStoreImpl keyValueStore;

  DaoFactory()
  {
  }

  public KeyValueStore getKeyValueStore(Context context)
  {
    // Locking on this keeps two threads from each building their own store.
    synchronized (this)
    {
      if (this.keyValueStore == null)
        this.keyValueStore = new KeyValueStoreImpl(context);
    }
    return this.keyValueStore;
  }

  public DownloadDao getAppDao(Context context)
  {
    synchronized (this)
    {
      if (this.appDao == null)
        this.appDao = new DownloadDaoImpl(context);
    }
    return this.appDao;
  }
}
