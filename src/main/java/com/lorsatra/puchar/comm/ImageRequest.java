/*
 * Adapts an EuroImage download to the binary request contract. It asks for the image's own URL
 * with GET, needs no credentials and may be cached. On a 200 status it stores the bytes in the
 * image before telling the listener; any other status reports failure.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.shared.IImageListener;
import com.lorsatra.puchar.views.util.EuroImage;

public class ImageRequest implements IRequestPendingBinary {

	private EuroImage image;
	private IImageListener listener;
	
	public ImageRequest(EuroImage img, IImageListener imgListener){
		image = img;
		listener = imgListener;
	}
	
	@Override
	public void onResponseBinary(String status, byte[] body) {
		if(STATUS_OK.equals(status)){
			image.setData(body);
			listener.onDownloadSucceed(image);
		} else {
			listener.onDownloadFailed(image);
		}
	}

	@Override
	public String getRequestUrl() {
		return image.getUrl();
	}

	@Override
	public String getRequest() {
		return null;
	}

	@Override
	public boolean requiresCredentials() {
		return false;
	}

	@Override
	public String getMethod() {
		return GET_METHOD;
	}

	@Override
	public String getBody() {
		return null;
	}

	/**
	 * Text replies are ignored; this request gets its result only through onResponseBinary.
	 */
	@Override
	public void onRequest(String status, String body) {
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

}
