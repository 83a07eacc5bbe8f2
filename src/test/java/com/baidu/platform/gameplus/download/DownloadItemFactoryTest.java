/*
 * Checks that DownloadItemFactory.createList turns the records in a reply's data array into
 * GPDownloadItemInput objects with their fields copied. Each file is placed in the
 * GamePlus/downloads directory of external storage, under a name built from the url's hashCode.
 */
package com.baidu.platform.gameplus.download;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.baidu.platform.gameplus.entity.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadItemFactoryTest {

	@Test
	public void appRecordsBecomeDownloadItems() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GamePlusAPI.init(context);
		String url = "http://127.0.0.1:18642/apk/game1.apk";
		// The second record has no name and has empty size and appType strings, and its url adds
		// "?2". It shows that empty numbers become 0 and that a different url gives a different
		// file name.
		BaseResponse reply = new BaseResponse("{\"code\":0,\"data\":[{\"id\":\"1\",\"name\":\"One\",\"url\":\"" + url
				+ "\",\"packageName\":\"com.standin.game\",\"size\":\"520\",\"appType\":\"2\",\"installType\":1},"
				+ "{\"id\":\"2\",\"url\":\"" + url + "?2\",\"size\":\"\",\"appType\":\"\"}]}");

		List items = DownloadItemFactory.createList(reply.getData());

		GPDownloadItemInput one = (GPDownloadItemInput) items.get(0);
		String dir = DownloadDirectory.getInstance(context).getPath();
		assertEquals(Environment.getExternalStorageDirectory() + "/GamePlus/downloads", dir);
		// The file name is url.hashCode() followed by ".apk", so the query part of the url also
		// changes the name.
		assertEquals(dir + "/" + url.hashCode() + ".apk", one.getFilePath());
		assertEquals(url.hashCode() + ".apk", one.getApkName());
		assertEquals("1 One com.standin.game 520 2 1", one.getId() + " " + one.getName() + " "
				+ one.getPackageName() + " " + one.getSize() + " " + one.getAppType() + " " + one.getInstallType());
		GPDownloadItemInput two = (GPDownloadItemInput) items.get(1);
		assertEquals(0, two.getSize());
		assertEquals(0, two.getAppType());
		assertEquals(dir + "/" + (url + "?2").hashCode() + ".apk", two.getFilePath());
	}
}
