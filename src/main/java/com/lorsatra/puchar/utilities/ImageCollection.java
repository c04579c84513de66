/*
 * Caches one EuroImage per avatar string in a static map and creates it on first request. The lock
 * makes lookup and insert one step, so two threads never create two images for one key.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.views.util.EuroImage;

import java.util.HashMap;

public class ImageCollection {
	
	private final static HashMap<String, EuroImage> images = new HashMap<String, EuroImage>();
	
	public static EuroImage getImage(String avatar)
	{
		synchronized (images) 
		{
			EuroImage toRet = null;
			if ((toRet = images.get(avatar)) == null)
			{
				toRet = new EuroImage(avatar);
				images.put(avatar, toRet);	
			}
			return toRet;
		}
	}
}
