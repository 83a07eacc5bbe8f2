/*
 * Runs commands through ShellExecutor.execCommand and checks the exit code, stdout and stderr. In
 * the second test, 100000 lines of "y" come back as 100000 characters, so line breaks are dropped.
 * The timeout makes a blocked pipe fail the test instead of hanging it.
 */
package com.baidu.platform.gameplus.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellExecutorTest {

	@Test
	public void runsAShellCommand() {
		CommandResult r = ShellExecutor.execCommand("echo out; echo err >&2; false", false, true);
		assertEquals(1, r.result);
		assertEquals("out", r.successMsg);
		assertEquals("err", r.errorMsg);
	}

	@Test(timeout = 20000)
	public void readsOutputLargerThanThePipe() {
		CommandResult r = ShellExecutor.execCommand("yes | head -n 100000", false, true);
		assertEquals(0, r.result);
		assertEquals(100000, r.successMsg.length());
	}
}
