/*
 * Handles an avatar notification given the avatar's URL, returning a flag.
 */
package com.lorsatra.puchar.shared;

public interface INotificationAvatar {
    boolean onAvatar(String avatarUrl);
}
