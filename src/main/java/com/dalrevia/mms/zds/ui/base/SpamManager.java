/*
 * Empty activity that adds nothing to the platform Activity behavior.
 */
package com.dalrevia.mms.zds.ui.base;

import android.app.Activity;

public class SpamManager extends Activity {
}
