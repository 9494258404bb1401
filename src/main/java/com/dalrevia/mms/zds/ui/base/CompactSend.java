/*
 * Activity that only shows the compact_send layout and has no state or handlers of its own.
 */
package com.dalrevia.mms.zds.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.zds.cleansms.R;

public class CompactSend extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState); 
		
		setContentView(R.layout.compact_send);
	}
}
