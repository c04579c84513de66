package com.lorsatra.puchar.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Downloads one URL into the app-private "data" directory, optionally skipping the download when
 * the stored length matches.
 */
public class FileDownloader {

	private URL url = null;
	private Context appCtx  = null;
	private String fileName = null;
	private InputStream inStream = null;
	private HttpURLConnection connection = null;
	private FileOutputStream outStream = null;
	private boolean checkCachedSize = false;
	private SharedPreferences prefs = null;
	
	public FileDownloader(URL url, String fileName, Context context){
		this.url = url;
		this.appCtx = context;
		this.fileName = fileName;
	}

	
	/**
	 * Only this constructor sets prefs; with the other constructor checkCachedSize stays false, so
	 * prefs is never read.
	 */
	public FileDownloader(URL url, String fileName, Context context, boolean checkCachedSize){
		this.url = url;
		this.appCtx = context;
		this.fileName = fileName;
		this.checkCachedSize = checkCachedSize;
		prefs = appCtx.getSharedPreferences("bg_chached_size", Context.MODE_PRIVATE);
	}
	/**
	 * @return file name after a download, file path if the cached file is current, "" on error
	 */
	public String download(){

		try{

			// Open a connection to that URL.
			if (url.getProtocol().equals("http"))
				connection = (HttpURLConnection) url.openConnection();
			else
				connection = (HttpsURLConnection) url.openConnection();

			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("GET");
			
			// Forces the request so that getContentLength below reflects the response headers.
			connection.getResponseCode();
			
			File data_dir = appCtx.getDir("data", Context.MODE_PRIVATE);
			String dir_path = data_dir.getAbsolutePath();
			String filePath = dir_path + "/" + fileName;
			
			if(checkCachedSize){
				File file = new File(filePath);
				if (file.exists()){
					// The cache check compares only Content-Length; a changed file of the same
					// size is treated as current and its path returned.
					int cached = prefs.getInt("size", 0);
					// getContentLength returns -1 when the server sends no length, so -1 can be
					// stored and later matched.
					int current = connection.getContentLength();
					if (cached == current)
						return filePath;
					else
						prefs.edit().putInt("size", current).commit();
				}
			}
				
			
			inStream = connection.getInputStream();

	       	outStream = new FileOutputStream(filePath);

			byte[] data = new byte[1024];

			int count = 0;

			while ((count = inStream.read(data)) != -1){
				outStream.write(data, 0, count);
			}

			outStream.flush();
			outStream.close();
			inStream.close();

			// Returns the bare file name here but the full path on a cache hit, so callers can
			// only test the result against "".
			return fileName;
			
		} catch (IOException e) {
			// Any failure yields "".
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			// Closes the streams and the connection on every path, the cache hit and a failure too.
			try {
				if (outStream != null) outStream.close();
				if (inStream != null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) connection.disconnect();
		}

		return "";
	}

}
