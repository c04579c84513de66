/*
 * Callback that receives the side menu entries as a SideMenuItem list.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.SideMenuItem;

import java.util.ArrayList;

public interface IMenuListener 
{
	public void onMenu(ArrayList<SideMenuItem> entries);
}
