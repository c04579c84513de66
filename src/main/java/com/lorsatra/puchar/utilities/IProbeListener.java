/*
 * Callback that receives either one ProbeModel or an array of them.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.ProbeModel;

public interface IProbeListener
{
	public void onProbe(ProbeModel entry);
	public void onProbes(ProbeModel[] entries);
}
