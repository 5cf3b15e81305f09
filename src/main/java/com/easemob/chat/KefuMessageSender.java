/*
 * Sends a text message to the customer-service REST gateway and fetches a visitor's message
 * history over HTTP, both off the caller's thread. sendKefuRestMessage builds a JSON payload from
 * the message and posts it on a shared pool. It then maps the response onto the message's status
 * and its "em_state" attribute and reports through the callback. getVisitorMessages runs a GET on
 * a new thread and hands the raw body or the status code to the callback. Both read base URL, app
 * key and context from KefuConfig, and both use the shared timeouts below.
 */
package com.easemob.chat;

import com.easemob.ResultCallback;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.http.HttpClient;
import com.easemob.chat.http.HttpRequest;
import com.easemob.chat.http.HttpResponse;
import com.easemob.util.EMLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

class KefuMessageSender {

	/**
	 * Timeouts in milliseconds, set on every new HttpClient; they are public and mutable, so a
	 * change applies to later requests from both methods.
	 */
	public static int connectTimeout = 20 * 1000;
	public static int readTimeout = 20 * 1000;

	/**
	 * Shared pool for sends: at most three posts run at once and further sends queue behind them.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	public static void sendKefuRestMessage(final EMMessage message,
			final ResultCallback<String> callback) {
		// Non-text bodies are rejected on the caller's thread before anything is queued, so the
		// error callback runs synchronously here.
		if (!(message.getBody() instanceof TextMessageBody)) {
			if (callback != null)
				callback.onError(-1, "only support text message");
			return;
		}
		final TextMessageBody body = (TextMessageBody) message.getBody();
		final String url = String.format("%1$s/v1/imgateway/messages",
				KefuConfig.getInstance().getBaseUrl());

		EMLog.e("httpclient", "sendMessageByKefuRest msgId:" + message.msgId);

		executor.execute(new Runnable() {
			public void run() {
				try {
					String orgApp = KefuConfig.getInstance().getAppKey();
					// The app key is split on "#" into org and app names, e.g. "acme#shop" gives
					// "acme" and "shop"; with no "#", index [1] throws and the catch below marks
					// the message failed.
					String orgName = orgApp.split("#")[0];
					String appName = orgApp.split("#")[1];
					JSONObject jobj = new JSONObject();
					jobj.put("from", AccountManager.getInstance().getCurrentUser());
					jobj.put("to", message.to.username);
					JSONArray bodiesJsonArr = new JSONArray();
					// The message's attributes become the "ext" object, so extension fields travel
					// with the text.
					JSONObject ext = new JSONObject(message.attributes);
					JSONObject js = new JSONObject();
					js.put("type", "txt");
					js.put("msg", body.getMessage());

					bodiesJsonArr.put(js);
					jobj.put("bodies", bodiesJsonArr);
					jobj.put("originType", "app");
					jobj.put("orgName", orgName);
					jobj.put("appName", appName);
					jobj.put("ext", ext);

					HttpClient httpclient = new HttpClient(
							KefuConfig.getInstance().getContext());
					
					httpclient.setConnectTimeout(connectTimeout);
					httpclient.setReadTimeout(readTimeout);

					HttpRequest req = httpclient.post(url);
					req.addHeader("Content-Type", "application/json");

					req.setBody(jobj.toString().getBytes(), "application/json");
					HttpResponse response = req.execute();
					int state_code = response.getStatusCode();
					EMLog.d("httpclient", "rest status_code:" + state_code);

					// Only a 2xx response whose body parses as JSON goes through the branches
					// below; any other code falls through to the generic status-code failure after
					// this block.
					if (state_code >= 200 && state_code < 300) {
						StringBuffer messageId = new StringBuffer();
						response.readBody(messageId);
						String text = messageId.toString();
						JSONObject result_json = new JSONObject(text);
						if (result_json != null) {
							String status = result_json.getString("status");
							if (status.equalsIgnoreCase("OK")) {
								EMLog.d("httpclient", "rest status_code :ok");
								message.status = Status.SUCCESS;
								// em_state 1 goes with SUCCESS and 2 with FAIL throughout this
								// method.
								message.attributes.put("em_state", 1);
								if (callback != null)
									callback.onSuccess(text);

							} else if (status.equalsIgnoreCase("FAIL")) {
								// A FAIL whose body reports a duplicate, or contains the 002 code,
								// is still treated as success, so a resent message that already
								// arrived does not show as failed.
								if (text
										.contains("duplicated message")
										|| text.contains("im_routeway_partner_002")) {
									EMLog.d("httpclient",
											"rest status_code: duplicated message");
									// Status and attribute are set together under the message's
									// lock, so code synchronized on the message sees them change
									// as a pair.
									synchronized (message) {
										message.status = Status.SUCCESS;
										message.attributes.put("em_state", 1);
									}

									if (callback != null)
										callback.onSuccess(text);

								} else if (text
										.contains("im_routeway_partner_001")) {

									synchronized (message) {
										message.status = Status.FAIL;
										message.attributes.put("em_state", 2);
									}

									if (callback != null) {
										callback.onError(-998, "Can NOT find channel");
									}
								
								} else if (text
										.contains("im_routeway_partner_003")) {

									synchronized (message) {
										message.status = Status.FAIL;
										message.attributes.put("em_state", 2);
									}

									if (callback != null) {
										callback.onError(-998,
												"Server Got an exception");
									}
									
								} else {
									synchronized (message) {
										message.status = Status.FAIL;
										message.attributes.put("em_state", 2);
									}

									if (callback != null) {
										callback.onError(-998, "result is " + text);
									}
								}

							} else {
								synchronized (message) {
									message.status = Status.FAIL;
									message.attributes.put("em_state", 2);
								}
								if (callback != null)
									callback.onError(-998, text + "");
							}
							// Returning here skips the generic failure below, which therefore runs
							// only for non-2xx codes.
							return;
						}
					}

					EMLog.d("httpclient", "rest status_code: FAIL :"
							+ state_code);
					synchronized (message) {
						message.status = Status.FAIL;
						message.attributes.put("em_state", 2);
					}
					if (callback != null)
						callback.onError(-998, "statuscode is " + state_code);

				} catch (Exception e) {
					// Any exception marks the message failed and reports -998 with the exception
					// text: network errors, unparseable JSON or a missing "status" key.
					e.printStackTrace();
					EMLog.e("httpclient", "rest status_code: FAIL :"
							+ e.getMessage());
					synchronized (message) {
						message.status = Status.FAIL;
						message.attributes.put("em_state", 2);
					}

					if (callback != null) {
						callback.onError(-998, e.getMessage());
					}
				}
			}
		});
	}

	public static void getVisitorMessages(final String easemobId,
			final ResultCallback<String> callback) {
		String kefuBaseUrl = KefuConfig.getInstance().getBaseUrl();
		String orgApp = KefuConfig.getInstance().getAppKey();
		String orgName = orgApp.split("#")[0];
		String appName = orgApp.split("#")[1];
		final String url = String
				.format("%1$s/v1/imgateway/messages?orgName=%2$s&appName=%3$s&easemobId=%4$s&visitorEasemobId=%5$s",
						kefuBaseUrl, orgName, appName, easemobId,
						AccountManager.getInstance().getCurrentUser());

		// Each call starts its own thread rather than using the send pool; errors report the HTTP
		// code itself, or -1 when an exception is thrown.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpclient = new
							HttpClient(KefuConfig.getInstance()
									.getContext());

					httpclient.setConnectTimeout(connectTimeout);
					httpclient.setReadTimeout(readTimeout);
					HttpRequest req = httpclient.get(url);
					HttpResponse resp = req.execute();
					int code = resp.getStatusCode();
					if (code >= 200 && code < 300) {
						StringBuffer messageId = new StringBuffer();
						resp.readBody(messageId);
						String result = messageId.toString();
						if (callback != null) {
							callback.onSuccess(result);
						}
					} else {
						if (callback != null) {
							callback.onError(code, "statusCode is :" + code);
						}
					}

				} catch (Exception e) {
					EMLog.d("httpclient", "e: " + e.getMessage());
					if (callback != null)
						callback.onError(-1, e.getMessage());
				}
			}
		});
		t.start();
	}
}
