/*
 * Handles a blog notification given the blog's URL, returning a flag.
 */
package com.lorsatra.puchar.shared;

public interface INotificationBlog {
    boolean onBlog(String blogUrl);

}
