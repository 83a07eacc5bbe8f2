/*
 * Gives static access to the factory's two DAOs through one lazily created manager. Its Context is
 * fetched from GamePlusAPI when the manager is first built, so GamePlusAPI must already hold a
 * context before either static getter is first called. Every later call reuses that Context and
 * the same factory, and so the same cached DAO objects.
 */
package com.baidu.platform.gameplus.imagecache;

import android.content.Context;

import com.baidu.platform.gameplus.app.GamePlusAPI;

public class DaoManager
{
  private static final Object lock = new Object();
  DaoFactory daoFactory = new DaoFactory();
  private static DaoManager instance;
  private Context context;

  private DaoManager()
  {
    this.context = GamePlusAPI.getInstance().getContextInstance();
  }

  public static KeyValueStore getKeyValueStore()
  {
    return getInstance().resolveKeyValueStore();
  }

  public static DownloadDao getAppDao()
  {
    return getInstance().resolveAppDao();
  }

  /**
   * Creation is guarded by the static lock, so only one manager, and hence one factory, ever
   * exists.
   */
  private static DaoManager getInstance()
  {
    synchronized (lock)
    {
      if (instance == null)
        instance = new DaoManager();
      return instance;
    }
  }

  private KeyValueStore resolveKeyValueStore()
  {
    return this.daoFactory.getKeyValueStore(this.context);
  }

  private DownloadDao resolveAppDao()
  {
    return this.daoFactory.getAppDao(this.context);
  }
}
