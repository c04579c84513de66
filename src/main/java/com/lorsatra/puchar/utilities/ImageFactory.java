/*
 * Returns images as IImage through the shared ImageCollection cache, so equal avatar strings give
 * the same object.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.shared.IImage;

public class ImageFactory {

	public static IImage getImage(String avatar)
	{
		return ImageCollection.getImage(avatar);
	}
}
