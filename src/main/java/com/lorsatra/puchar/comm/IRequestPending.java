package com.lorsatra.puchar.comm;

/**
 * A queued request: the connection manager asks it for path, method and body, then hands the
 * response status and body back to onRequest.
 */
public interface IRequestPending {

	// http GET method
	public static final String GET_METHOD = "GET";
	// http POST method;
	public static final String POST_METHOD = "POST";
	// status OK
	public static final String STATUS_OK = "200";
	// status 403
	public static final String STATUS_FORBIDDEN = "403";

	/***
	 * Returns request url with parameters without prefix eg. matchesSelf
	 * 
	 * @return
	 */
	public String getRequest();

	/***
	 * returns request method, eg. GET / POST
	 * 
	 * @return
	 */
	public String getMethod();

	/***
	 * Returns body of query, mostly json object in string, can be null if type
	 * query is GET
	 * 
	 * @return
	 */
	public String getBody();

	/***
	 * Method that perform action when a status (200 eg.) and body were come.
	 * 
	 * @param status
	 * @param body
	 */
	public void onRequest(String status, String body);

	/**
	 * Returns false to avoid caching request
	 */
	public boolean isCacheable();

}
