/*
 * Opening a writable database through ThirdPayDbHelper must create TABLE_NAME; a count query that
 * succeeds and returns 0 shows the table exists and starts empty.
 */
package com.soldalin.platform.single.thirdpay;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayDbHelperTest {

	@Test
	public void createsItsTable() {
		SQLiteDatabase db = new ThirdPayDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		Cursor c = db.rawQuery("select count(*) from " + ThirdPayDbHelper.TABLE_NAME, null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
		db.close();
	}
}
