/*
 * Loads the probe list with a GET to "probes", which sends no body. The name and url of each
 * parsed entry are written onto the ProbeModel that ProbeCollection gives for that entry's id, in
 * the entries' order, and the models go to onProbes. Answers are not copied here, and the listener
 * is also called when the status is not STATUS_OK.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.models.MProbeEntry;
import com.lorsatra.puchar.models.MProbes;
import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.utilities.IProbeListener;
import com.lorsatra.puchar.utilities.ProbeCollection;

import java.util.ArrayList;

public class ProbesRequest implements IRequestPending {
	private IProbeListener listener;

	public ProbesRequest(IProbeListener listener) {
		this.listener = listener;
	}

	public String getRequest() {
		return "probes";
	}

	public String getMethod() {
		return GET_METHOD;
	}

	public String getBody() {
		return null;
	}

	public boolean isCacheable() {
		return false;
	}

	public void onRequest(String statusCode, String content) {
		ArrayList<ProbeModel> probes = new ArrayList<ProbeModel>();
		if (STATUS_OK.equals(statusCode)) {
			MProbes mProbes = MProbes.parseProbes(content);
			MProbeEntry[] mProbeEntries = mProbes.getEntries();
			ProbeModel[] probeModels = new ProbeModel[mProbeEntries.length];
			for (int i = 0; i < mProbeEntries.length; i++) {
				MProbeEntry mProbeEntry = mProbeEntries[i];
				ProbeModel probe = ProbeCollection.getProbe(mProbeEntry.getId());
				probeModels[i] = probe;
				probe.setName(mProbeEntry.getName());
				probe.setUrl(mProbeEntry.getUrl());
				probes.add(probe);
			}
		}
		// On a status other than STATUS_OK the list is still empty, so onProbes receives a
		// zero-length array, not null.
		listener.onProbes(probes.toArray(new ProbeModel[0]));
	}

}
