package com.blueware.agent.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.blueware.agent.android.harvest.e;
import com.blueware.agent.android.harvest.y;

public class PelroVoTest {

	public static final String ANR_ACTION= "com.pelrovo.demo.test.anr";  // don't change this value

	/**
	 * A method to test ANR data collection.
	 * Don't put this method into production environment
	 */
	public static void createAnrForTest(Context context){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ANR_ACTION);
		BroadcastReceiver receiver = new TestAnrReceiver();
		// The receiver is registered before the broadcast is sent; otherwise no receiver would
		// match ANR_ACTION.
		context.registerReceiver(receiver, filter);
		Intent i = new Intent(ANR_ACTION);
		context.sendBroadcast(i);
		Log.d("createANR", "createANR is done ,waiting for some seconds .... ");
	}

	/**
	 * A method to test on FPS data collection
	 */
	public static void createFPSForTest(Context context) {
		// add some test fps data into Cache
		for (int i = 0; i < 30; i++) {
			y fpsCollectData = new y(System.currentTimeMillis(), 20L);
			e.getInstance().addNewFPSCollectData(fpsCollectData);
		}

		// for delay
		for (int i = 0; i < 1000; i++) {
			// Blocks the calling thread for roughly 1000 × 3 ms = 3 seconds. An interrupt only
			// cuts short the current 3 ms step.
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		a helper = new a(
				context);
		// add and delete test users
		for (int i = 0; i < 50; i++) {
			T user = new T();
			user.setName("user" + i);
			user.setPwd("user" + i);
			helper.addUser(user);
			helper.delete(user);
		}
	}
}
