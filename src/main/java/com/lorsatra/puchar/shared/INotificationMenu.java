/*
 * Handles a new list of side menu items, returning a flag.
 */
package com.lorsatra.puchar.shared;

import com.lorsatra.puchar.models.SideMenuItem;

import java.util.ArrayList;

public interface INotificationMenu {
    boolean onMenu(ArrayList<SideMenuItem> items);
}
