/*
 * Fetches one probe by id with a POST to "probe" whose body is {"id": id}. On a STATUS_OK reply,
 * the parsed entry's name, answers and url are copied onto the ProbeModel that ProbeCollection
 * returns for the same id, and that model is passed to onProbe. Other statuses produce no
 * callback.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.models.MProbeEntry;
import com.lorsatra.puchar.models.MProbes;
import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.utilities.IProbeListener;
import com.lorsatra.puchar.utilities.ProbeCollection;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbeRequest implements IRequestPending {

	private int id;
	private IProbeListener listener;

	public ProbeRequest(int id, IProbeListener listener) {
		this.listener = listener;
		this.id = id;
	}

	public String getRequest() {
		return "probe";
	}

	public String getMethod() {
		return POST_METHOD;
	}

	public String getBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public boolean isCacheable() {
		return false;
	}

	public void onRequest(String statusCode, String content) {
		if (STATUS_OK.equals(statusCode)) {
			MProbes mProbe = MProbes.parseProbe(content);
			MProbeEntry mProbeEntry = mProbe.getEntry();
			// The model is taken from ProbeCollection rather than created here, and its fields are
			// overwritten with the response values.
			ProbeModel probeModel = ProbeCollection.getProbe(id);
			probeModel.setId(id);
			probeModel.setName(mProbeEntry.getName());
			probeModel.setAnswers(mProbeEntry.getAnswers());
			probeModel.setUrl(mProbeEntry.getUrl());
			listener.onProbe(probeModel);
		}
	}

}
