/*
 * Checks that CrashHandler, once installed through init, passes an uncaught exception to the
 * handler that was the default before init. It also checks that the exception's message ends up in
 * exactly one log file under external storage's CRASH_LOG_DIR. The earlier default is captured
 * when the test object is built and restored after each test, so the test handler does not carry
 * over.
 */
package com.soldalin.platform.single.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	@Test
	public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
		final Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handedOn[0] = e;
			}
		});
		// External storage is marked mounted before CrashHandler.init runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());

		RuntimeException crash = new RuntimeException("boom in game");
		// The handler is called directly with the crash, so no thread has to die.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		assertSame(crash, handedOn[0]);
		File[] logs = new File(Environment.getExternalStorageDirectory() + CrashHandler.CRASH_LOG_DIR).listFiles();
		assertTrue(logs != null && logs.length == 1);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("boom in game"));
	}
}
