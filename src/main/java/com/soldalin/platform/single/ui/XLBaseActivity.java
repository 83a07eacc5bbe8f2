package com.soldalin.platform.single.ui;

import android.app.Activity;

/**
 * Base of the SDK's activities; it sets no content, each activity sets its own.
 */
public class XLBaseActivity extends Activity {
}
