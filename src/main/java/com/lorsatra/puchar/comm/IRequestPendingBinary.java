package com.lorsatra.puchar.comm;

/**
 * Variant for requests whose response is raw bytes, such as images, fetched by full url instead of
 * a relative request path.
 */
public interface IRequestPendingBinary extends IRequestPending{
	
	/***
	 * Method that performs action when recived binary response 
	 */
	public void onResponseBinary(String status, byte[] binary);
	
	/**
	 * Returns url of the image
	 * @return
	 */
	public String getRequestUrl();
	
	/**
	 * Method return true when image need credentials
	 */
	public boolean requiresCredentials();

}
