/*
 * Pairs an image URL given at construction with a bitmap decoded later from raw bytes; getImage
 * returns null until setData succeeds.
 */
package com.lorsatra.puchar.views.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorsatra.puchar.shared.IImage;

public class EuroImage implements IImage {
	private Bitmap image;
	private String url;
	
	@Override
	public Bitmap getImage() {
		return image;
	}

	public void setData(byte[] data) {
		try{
			// Bytes that don't decode give null, and a null array fails on its length inside the
			// try, so it also ends with a null image.
			image = BitmapFactory.decodeByteArray(data, 0, data.length);
		}catch(Exception e){
			image = null;
		}
}

	public String getUrl() {
		return url;
	}
	
	public EuroImage(String url){
		this.url = url;
	}
}
