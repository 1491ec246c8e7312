// Stand-in for Facebook's SDK: the Graph API request methods that syteTro uses.
package com.facebook;

public enum HttpMethod {
	POST, DELETE
}
