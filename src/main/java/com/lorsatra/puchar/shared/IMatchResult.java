/*
 * Declares no members, so it serves only as a marker type.
 */
package com.lorsatra.puchar.shared;

public interface IMatchResult {
}
