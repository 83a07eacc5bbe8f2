/*
 * Exercises the SQLite stores behind DaoManager. A download record goes through add, query by id,
 * state update, listing and removal. A record with sizes over two gigabytes is read back
 * unchanged. A database file already at version 1 opens as version 2, and the key-value store
 * returns what was put. setUp calls GamePlusAPI.init before each test uses DaoManager.
 */
package com.baidu.platform.gameplus.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.baidu.platform.gameplus.download.GPDownloadItemInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		GamePlusAPI.init(context);
	}

	@Test
	public void downloadRecords() {
		DownloadDao dao = DaoManager.getAppDao();
		GPDownloadItemInput item = new GPDownloadItemInput("7", "com.standin.game", "1.0", "Game", "g.apk", "/sd/g.apk",
				0, null, "http://127.0.0.1:18642/apk/game1.apk", 520, 2, 100, 520, null, null, 0, 0, 1, "icon", null);
		assertTrue(dao.addDownloadGame(item) > 0);

		GPDownloadItemInput read = dao.queryDownloadGame("7");
		// Records are compared through fields(), so a failing assertion shows which column
		// differs.
		assertEquals(fields(item), fields(read));
		// The stored state becomes 1, and setStatus(1) on the expected item brings its
		// getDownloadState into line for the next comparison.
		dao.updateDownloadState("7", "com.standin.game", 1);
		List all = dao.queryAllDownloadGames();
		assertEquals(1, all.size());
		item.setStatus(1);
		assertEquals(fields(item), fields((GPDownloadItemInput) all.get(0)));
		// Removal is keyed by package name and returns the removed record's local path.
		assertEquals("/sd/g.apk", dao.removeDownloadGame(context, "com.standin.game"));
		assertNull(dao.queryDownloadGame("7"));
	}

	@Test
	public void listsSizesAboveTwoGigabytes() {
		DownloadDao dao = DaoManager.getAppDao();
		// 3000000000 is larger than Integer.MAX_VALUE (2147483647), so any 32-bit column or cast
		// on the way through the database would change the value that is read back.
		GPDownloadItemInput item = new GPDownloadItemInput("9", "com.standin.big", "1.0", "Big", "b.apk", "/sd/b.apk",
				0, null, "http://127.0.0.1:18642/apk/game1.apk", 3000000000L, 1, 3000000000L, 3000000000L, null, null, 0, 0, 1, "icon", null);
		assertTrue(dao.addDownloadGame(item) > 0);
		GPDownloadItemInput read = (GPDownloadItemInput) dao.queryAllDownloadGames().get(0);
		assertEquals(fields(item), fields(read));
		assertEquals("/sd/b.apk", dao.removeDownloadGame(context, "com.standin.big"));
	}

	@Test
	public void opensADatabaseOfVersionOne() {
		// The file exists at version 1 before DatabaseHelper opens it, so getWritableDatabase has
		// to take the upgrade path and end at version 2.
		SQLiteDatabase old = context.openOrCreateDatabase("gp_app.db", Context.MODE_PRIVATE, null);
		old.setVersion(1);
		old.close();
		DatabaseHelper helper = new DatabaseHelper(context);
		assertEquals(2, helper.getWritableDatabase().getVersion());
		helper.close();
	}

	@Test
	public void keyValues() {
		KeyValueStore store = DaoManager.getKeyValueStore();
		store.put("key", "value");
		assertEquals("value", store.get("key"));
		// get and read must both return the stored value.
		assertEquals("value", store.read("key"));
	}

	/**
	 * Joins the compared getters with "|" into one string.
	 */
	private static String fields(GPDownloadItemInput i) {
		return i.getGameId() + "|" + i.getPackageName() + "|" + i.getVersion() + "|" + i.getDisplayName() + "|"
				+ i.getSaveName() + "|" + i.getLocalPath() + "|" + i.getDownloadUrl() + "|" + i.getSize() + "|"
				+ i.getDownloadState() + "|" + i.getCurrent() + "|" + i.getTotal() + "|" + i.getIconUrl() + "|" + i.getInstallType();
	}
}
