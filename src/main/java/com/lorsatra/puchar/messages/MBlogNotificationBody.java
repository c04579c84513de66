/*
 * Notification body of type "blog" that holds one blog URL, taken from the "url" key.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MBlogNotificationBody extends INotificationBody {

	public static final String type = "blog";

	public static INotificationBody parseBody(JSONObject jsonObject) throws JSONException {
		MBlogNotificationBody message = new MBlogNotificationBody();
		// Any exception while reading "url" is printed and not rethrown, so a body is still
		// returned with blogUrl left as the empty string.
		try {
			String url = jsonObject.getString("url");
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}

			message.setBlogUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	private String blogUrl = "";

	public String getBlogUrl() {
		return blogUrl;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public void setBlogUrl(String blogUrl) {
		this.blogUrl = blogUrl;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject();
	}

}
