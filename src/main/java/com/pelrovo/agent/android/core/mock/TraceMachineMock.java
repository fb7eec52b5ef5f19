/*
 * Mock trace machine that generates sample agent activity. start, allowed only before complete or
 * destory, writes and deletes a dummy user in the UserStore and fires three HTTP GETs on a
 * background thread through NetworkVisitTask. requestComplete then finishes the bound
 * TraceMachine's activity trace and triggers a harvest. The owned ActivityTraceMock calls back
 * into getMockFpsValue for frame rates. After complete or destory the bound TraceMachine is
 * dropped and requestComplete does nothing.
 */
package com.pelrovo.agent.android.core.mock;

import com.blueware.agent.android.harvest.HarvestTrigger;
import com.blueware.agent.android.tracing.TraceMachine;
import com.blueware.agent.android.util.UserInfo;
import com.blueware.agent.android.util.UserStore;
import com.pelrovo.agent.android.PelroVoAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TraceMachineMock extends BaseTraceMock {

	protected String result;

	/**
	 * Created with this object as owner, so its mockFpsValue reads this mock's fpsMock flag.
	 */
	protected ActivityTraceMock activityTraceMock = new ActivityTraceMock(this);

	private TraceMachine traceMachine;

	boolean completed = false;

	boolean fpsMock = true;

	public TraceMachineMock() {
	}

	public TraceMachineMock(boolean fpsMock) {
		this();
		this.fpsMock = fpsMock;
	}

	/**
	 * Reads the whole response as text, adding a newline after each line. On a malformed URL or
	 * I/O failure it prints the stack trace and returns the text read so far, or the empty string.
	 */
	private static String fetchUrl(String url) {
		String result = "";
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		BufferedReader reader;
		String line;

		try {

			URL requestUrl = new URL(url);

			urlConnection = (HttpURLConnection) requestUrl.openConnection();

			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);

			urlConnection.setRequestMethod("GET");

			inputStream = urlConnection.getInputStream();

			reader = new BufferedReader(new InputStreamReader(inputStream));
			result = "";
			while ((line = reader.readLine()) != null) {
				result += line + "\n";
			}

			return result;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	static String fetch(String url) {

		return fetchUrl(url);
	}

	public static void visitNetWork() {
		new Thread(new NetworkVisitTask()).start();
	}

	public void binTraceMachine(TraceMachine traceMachine) {
		this.traceMachine = traceMachine;
	}

	@Override
	public void start() {
		// Once completed, a mock cannot restart; callers need a new instance.
		if (completed) {
			throw new IllegalStateException(
					"TraceMachineMock try start from died mock");
		}
		UserStore userStore = new UserStore(PelroVoAgent.getContext());
		UserInfo user = new UserInfo();
		user.setName("name:acmeMock");
		user.setPwd("pwd:acmeMock");
		userStore.addUser(user);
		userStore.delete(user);
		visitNetWork();
	}

	@Override
	public void complete() {
		completed = true;
		traceMachine = null;
	}

	@Override
	public void destory() {
		completed = true;
		traceMachine = null;

	}

	public boolean isFpsMock() {
		return fpsMock;
	}

	public ActivityTraceMock getActivityTraceMock() {
		return activityTraceMock;
	}

	public int getMockFpsValue(int count, int elapsedTime) {
		if (!isFpsMock()) {
			return -1;
		}

		// 28 capped at 60 is 28, so this returns 10 to 37 whenever fpsMock is set. count and
		// elapsedTime are not used.
		int max = Math.min(28, 60);
		return Math.min(Math.max(0, 10), max) + (int) (max * Math.random());
	}

	/**
	 * Acts only while a TraceMachine is bound through binTraceMachine and the mock has not
	 * completed.
	 */
	public void requestComplete() {
		if (null != traceMachine && !completed) {
			traceMachine.completeActivityTrace();
			HarvestTrigger.harvestNow();
		}
	}

	public void setResult(String result) {
		this.result = result;
	}

}
