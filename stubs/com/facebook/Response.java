// Stand-in for Facebook's SDK: the answer of a Graph API request, an object or an error.
package com.facebook;

import org.json.JSONObject;

public class Response {

	public static class GraphObject {
		private final JSONObject json;

		GraphObject(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}
	}

	private final GraphObject graphObject;
	private final String error;

	Response(JSONObject json, String error) {
		this.graphObject = json == null ? null : new GraphObject(json);
		this.error = error;
	}

	public String getError() {
		return error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}
}
