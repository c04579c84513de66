/*
 * Converts four kinds of enum values (duel corner actions, duel statuses, match statuses and bet
 * statuses) to and from their lowercase string forms, using one pair of methods per enum. Each
 * method is a plain if-else chain over the constants below. Unmatched input ends in a
 * RuntimeException, so a caller never receives null. The two methods of a pair must use the same
 * constant for each enum value so that a round trip gives back the value it started with.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.shared.EDuelAction;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IDuel;
import com.lorsatra.puchar.shared.IMatch;

public class EuroConnDictionaries {

	private static final String STR_END = "end";
	private static final String STR_LOST = "lost";
	private static final String STR_WON = "won";
	private static final String STR_HALFTIME = "break";
	private static final String STR_NOT_STARTED = "not-started";
	
	public static final String STR_TOP_LEFT_CORNER = "top-left";
	public static final String STR_TOP_RIGHT_CORNER = "top-right";
	public static final String STR_BOTTOM_LEFT_CORNER = "bottom-left";
	public static final String STR_BOTTOM_RIGHT_CORNER = "bottom-right";
	public static final String STR_CENTER = "center";
	
	public static final String STR_INVITING = "inviting";
	/**
	 * Shared by the duel status WAITING and the bet status WAITING, so editing it changes both
	 * mappings at once.
	 */
	public static final String STR_WAITING = "waiting";
	public static final String STR_GUEST_WON = "guest-won";
	public static final String STR_HOST_WON = "host-won";
	public static final String STR_UNRESOLVED = "unresolved";
	public static final String STR_REJECTED = "rejected";
	
	/**
	 * The match status strings, used only by the two match conversion methods.
	 */
	private static final String GAME = "game";
	private static final String PAUSED = "paused";
		
	/**
	 * Covers the five shot targets. A null or any other action falls to the else branch and
	 * throws. For example, BOTTOM_LEFT_CORNER yields "bottom-left".
	 */
	public static String stringFromEDuelActionStatus(EDuelAction status) {
		
		String str_status = null;
		
		if (status == EDuelAction.TOP_LEFT_CORNER)
			str_status = STR_TOP_LEFT_CORNER;
		else if (status == EDuelAction.TOP_RIGHT_CORNER)
			str_status = STR_TOP_RIGHT_CORNER;
		else if (status == EDuelAction.CENTER)
			str_status = STR_CENTER;
		else if (status == EDuelAction.BOTTOM_LEFT_CORNER)
			str_status = STR_BOTTOM_LEFT_CORNER;
		else if (status == EDuelAction.BOTTOM_RIGHT_CORNER)
			str_status = STR_BOTTOM_RIGHT_CORNER;
		else
			throw new RuntimeException("stringFromEDuelActionStatus, nieznany status");
		
		return str_status;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "Top-Left" throws. A null string throws
	 * NullPointerException at the first equals, before any branch is chosen.
	 */
	public static EDuelAction eDuelActionStatusFromString(String status) {
		
		EDuelAction duel_status = null;

		if (status.equals(STR_TOP_LEFT_CORNER))
			duel_status = EDuelAction.TOP_LEFT_CORNER;
		else if (status.equals(STR_TOP_RIGHT_CORNER))
			duel_status = EDuelAction.TOP_RIGHT_CORNER;
		else if (status.equals(STR_CENTER))
			duel_status = EDuelAction.CENTER;
		else if (status.equals(STR_BOTTOM_LEFT_CORNER))
			duel_status = EDuelAction.BOTTOM_LEFT_CORNER;
		else if (status.equals(STR_BOTTOM_RIGHT_CORNER))
			duel_status = EDuelAction.BOTTOM_RIGHT_CORNER;
		else 
			throw new RuntimeException("eDuelActionStatusFromString, nienznany status " + status);
		
		return duel_status;
	}
	
	/**
	 * Inverse of stringFromEDuelStatus over the six duel statuses. Text that matches none of them
	 * throws with the text in the message.
	 */
	public static IDuel.EDuelStatus eDuelStatusFromString(String status) {
		
		IDuel.EDuelStatus duel_status = null;
	
		if (status.equals(STR_INVITING))
			duel_status = IDuel.EDuelStatus.INVITING;
		else if (status.equals(STR_REJECTED))
			duel_status = IDuel.EDuelStatus.REJECTED;
		else if (status.equals(STR_WAITING))
			duel_status = IDuel.EDuelStatus.WAITING;
		else if (status.equals(STR_HOST_WON))
			duel_status = IDuel.EDuelStatus.HOST_WON;
		else if (status.equals(STR_GUEST_WON))
			duel_status = IDuel.EDuelStatus.GUEST_WON;
		else if (status.equals(STR_UNRESOLVED))
			duel_status = IDuel.EDuelStatus.UNRESOLVED;
		else
			throw new RuntimeException("eDuelStatusFromString, Nieznana wartość " + status);
		
		return duel_status;
	}
	
	/**
	 * A null status skips every comparison and reaches the else branch, where status.getClass()
	 * throws NullPointerException instead of the RuntimeException.
	 */
	public static String stringFromEDuelStatus(IDuel.EDuelStatus status) {
		
		String str_status = null;
		
		if (status == IDuel.EDuelStatus.GUEST_WON)
			str_status = STR_GUEST_WON;
		else if (status == IDuel.EDuelStatus.HOST_WON)
			str_status = STR_HOST_WON;
		else if (status == IDuel.EDuelStatus.INVITING)
			str_status = STR_INVITING;
		else if (status == IDuel.EDuelStatus.WAITING)
			str_status = STR_WAITING;
		else if (status == IDuel.EDuelStatus.REJECTED)
			str_status = STR_REJECTED;
		else if (status == IDuel.EDuelStatus.UNRESOLVED)
			str_status = STR_UNRESOLVED;
		else
			throw new RuntimeException("stringFromEDuelStatus, Nieznana wartość " + status.getClass().getName());
		
		return str_status;
	}
	
	/**
	 * Only GAME and PAUSED are mapped; any other match status throws.
	 */
	public static String stringFromEMatchStatus(IMatch.EMatchStatus status) {
		
		String output = null;
		
		if (status == IMatch.EMatchStatus.GAME)
			output = GAME;
		else if (status == IMatch.EMatchStatus.PAUSED)
			output = PAUSED;
		else
			throw new RuntimeException("stringFromEMatchStatus nieznany status");
		
		return output;
	}
	
	public static IMatch.EMatchStatus eMatchStatusFromString(String status) {
		
		IMatch.EMatchStatus o_status = null;
		
		if (status.equals(GAME))
			o_status = IMatch.EMatchStatus.GAME;
		else if (status.equals(PAUSED))
			o_status = IMatch.EMatchStatus.PAUSED;
		else
			throw new RuntimeException("eMatchStatusFromString, nieznany status " + status);
		
		return o_status;
	}
	
	/**
	 * WAITING becomes "waiting", the same string a waiting duel gets, so the string alone does not
	 * tell the two enums apart.
	 */
	public static String stringFromEBetStatus(IBetEntry.EBetStatus type) {
		
		String output = null;
		
		if (type == IBetEntry.EBetStatus.WON)
			output = STR_WON;
		else if (type == IBetEntry.EBetStatus.LOST)
			output = STR_LOST;
		else if (type == IBetEntry.EBetStatus.WAITING)
			output = STR_WAITING;
		else
			throw new RuntimeException("stringFromEBetStatus nieznana wartość");
		
		return output;
	}
	
	/**
	 * Accepts only "won", "lost" or "waiting", exactly as written; anything else throws.
	 */
	public static IBetEntry.EBetStatus eBetStatusFromString(String type) {
		
		IBetEntry.EBetStatus o_status = null;
		
		if (type.equals(STR_WON))
			o_status = IBetEntry.EBetStatus.WON;
		else if (type.equals(STR_LOST))
			o_status = IBetEntry.EBetStatus.LOST;
		else if (type.equals(STR_WAITING))
			o_status = IBetEntry.EBetStatus.WAITING;
		else
			throw new RuntimeException("eBetStatusFromString, nieznana wartość " + type);
		
		return o_status;
	}
}
