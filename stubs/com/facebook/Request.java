// Stand-in for Facebook's Graph API, whose server can't be had: its objects are kept in memory.
// A POST to me/og.follows creates a follow and answers its new id; a DELETE of an id removes
// that object. Answers arrive later, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private static final Map<String, JSONObject> graph = new HashMap<String, JSONObject>();
	private static long lastId = System.currentTimeMillis();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void executeAsync() {
		final Response response = execute();
		Log.i("facebook", httpMethod + " " + graphPath + ": "
				+ (response.getError() != null ? response.getError() : response.getGraphObject().getInnerJSONObject()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	private Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, "session is not opened");
		}
		try {
			if (httpMethod == HttpMethod.POST && graphPath.equals("me/og.follows")) {
				String id = String.valueOf(++lastId);
				JSONObject follow = new JSONObject().put("id", id);
				for (String key : parameters.keySet()) {
					follow.put(key, parameters.get(key));
				}
				graph.put(id, follow);
				return new Response(new JSONObject().put("id", id), null);
			}
			if (httpMethod == HttpMethod.DELETE && graph.remove(graphPath) != null) {
				return new Response(new JSONObject().put("success", true), null);
			}
		} catch (JSONException e) {
			return new Response(null, e.getMessage());
		}
		return new Response(null, "unknown object " + graphPath);
	}
}
