/*
 * Posts to "statistics" with the fixed JSON body {"param":"value"}. When the status is OK, it
 * passes the listener a Statistics built from the parsed reply.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MStatistics;
import com.lorsatra.puchar.models.Statistics;
import com.lorsatra.puchar.shared.IStatisticsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatisticsRequest implements IRequestPending {
	private String method;
	private String request;
	private IStatisticsListener listener;

	public GetStatisticsRequest(IStatisticsListener listener) {
		method = POST_METHOD;
		request = "statistics";
		this.listener = listener;
	}

	@Override
	public String getRequest() {
		return request;
	}

	@Override
	public String getMethod() {
		return method;
	}

	@Override
	public String getBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("param", "value");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If put fails, the body sent is "{}".
		return json.toString();
	}

	@Override
	public void onRequest(String status, String response) {
		// Parsing runs before the status check, so it also receives the null response that the
		// failure paths deliver.
		MStatistics stats = MStatistics.parseStatistics(response);
		if (STATUS_OK.equals(status)) {
			listener.onStatistics(new Statistics(stats));
		}
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

}
