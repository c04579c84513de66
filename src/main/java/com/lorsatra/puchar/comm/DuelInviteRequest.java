/*
 * Posts a duel invitation to "duel/invite" naming the peer's display name. On an OK reply it
 * records the returned duel as INVITING, with the current user as host and the peer as guest.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MDuelInvite;
import com.lorsatra.puchar.models.Duel;
import com.lorsatra.puchar.shared.IContact;
import com.lorsatra.puchar.shared.IDuel;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.DuelCollection;

public class DuelInviteRequest implements IRequestPending {

	private IContact peer;

	public DuelInviteRequest(IContact peer) {
		this.peer = peer;
	}

	@Override
	public String getRequest() {
		return "duel/invite";
	}

	@Override
	public String getMethod() {
		return POST_METHOD;
	}

	@Override
	public String getBody() {
		// The body is built from the peer on each call rather than stored at construction.
		return MDuelInvite.invite(peer.getDisplay());
	}

	@Override
	public void onRequest(String status, String response) {
        if (STATUS_OK.equals(status)) {
        	String duelId = MDuelInvite.parseInviteResponse(response);
        	// The duel is looked up by the id parsed from the reply and then updated.
        	Duel duel = DuelCollection.getDuel(duelId);
        	duel.setStatus(IDuel.EDuelStatus.INVITING);
        	duel.setHostName(ContactFactory.getSelf());
        	duel.setGuestName(peer);
        } 
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
