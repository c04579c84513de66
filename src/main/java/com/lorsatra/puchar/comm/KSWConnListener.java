/*
 * Implements the connection listener by turning each public call into a request object queued on
 * one ConnectionManager, whose replies go to the caller's listener. A background thread started in
 * the constructor polls notifications. It waits refreshTime milliseconds, or until
 * changeRefreshRate or getNotifications wakes it, and then queues the shared NotificationsRequest
 * if one is set and polling is on. Each getImages overload starts its own thread that caches
 * remote pictures in the app's private data directory and rewrites the model's URL fields to local
 * paths.
 */
package com.lorsatra.puchar.comm;

import android.content.Context;

import com.lorsatra.puchar.models.AnswerModel;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetListener;
import com.lorsatra.puchar.shared.IConnectionListener;
import com.lorsatra.puchar.shared.IImage;
import com.lorsatra.puchar.shared.IImageListener;
import com.lorsatra.puchar.shared.ILogin;
import com.lorsatra.puchar.shared.ILoginListener;
import com.lorsatra.puchar.shared.ILogoutListener;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IMatchListener;
import com.lorsatra.puchar.shared.INotificationListener;
import com.lorsatra.puchar.shared.IRanking;
import com.lorsatra.puchar.shared.IRankingListener;
import com.lorsatra.puchar.shared.IRegister;
import com.lorsatra.puchar.shared.IRegisterListener;
import com.lorsatra.puchar.shared.IServiceErrorListener;
import com.lorsatra.puchar.utilities.FileDownloader;
import com.lorsatra.puchar.utilities.IBlogListener;
import com.lorsatra.puchar.utilities.IProbeListener;
import com.lorsatra.puchar.utilities.ServiceErrorListenerFactory;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.util.EuroImage;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class KSWConnListener implements IConnectionListener {

	/**
	 * Built with this listener; all requests, credentials and headers pass through this one
	 * manager.
	 */
	private ConnectionManager connManager;

	private Thread refreshThread = null;
	/**
	 * Wait time of the polling thread in milliseconds. Integer.MAX_VALUE means polling is off, so
	 * the thread wakes only on a notify and queues nothing. It is set under the refreshThread
	 * monitor.
	 */
	private int refreshTime = Integer.MAX_VALUE;
	/**
	 * Shared request sent on every wake-up; it stays null until setNotificationListener is called,
	 * and until then nothing is polled.
	 */
	private NotificationsRequest notificationRequest;
	private boolean running;

	public KSWConnListener() {
		connManager = new ConnectionManager(this);
		// A default error listener is set at once; setErrorListener can replace it later.
		connManager.setErrorListener(ServiceErrorListenerFactory
				.getListener());
		running = true;
		refreshThread = new Thread() {
			@Override
			public void run() {
				// running is set only in the constructor, so this loop runs for the life of the
				// process.
				while (running) {
					try {
						synchronized (this) {
							// Inside the anonymous thread "this" is refreshThread itself, the
							// monitor changeRefreshRate and getNotifications notify, so either
							// call cuts the wait short. With a rate of 0 this wait has no timeout
							// and lasts until a notify.
							wait(refreshTime);
						}
					} catch (InterruptedException ex) {
						// An interrupt is only logged; the loop then goes on to the check below as
						// if the wait had ended.
						ex.printStackTrace();
					}
					if (notificationRequest != null
							&& refreshTime != Integer.MAX_VALUE) {
						// Integer.MAX_VALUE - 1 asks for a single request: the rate goes back to
						// MAX_VALUE, so later wake-ups send nothing. The check and reset hold the
						// monitor that changeRefreshRate sets the rate under, so a new rate is kept.
						synchronized (this) {
							if (refreshTime == Integer.MAX_VALUE - 1) {
								refreshTime = Integer.MAX_VALUE;
							}
						}
						// The same NotificationsRequest object is queued each time, so its one
						// listener gets every reply.
						connManager.addRequest(notificationRequest);
					}
				}
			}
		};
		refreshThread.start();
	}

	/**
	 * Sets the polling interval in milliseconds and wakes the thread, so the new interval starts
	 * now rather than after the old wait ends. Example: 5000 makes the thread queue a request
	 * about every 5 s; Integer.MAX_VALUE - 1 sends one request and stops; Integer.MAX_VALUE stops
	 * polling.
	 */
	public void changeRefreshRate(int refresh) {
		try {
			// Blocks the caller for one second before the change is made.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (refreshThread) {
			refreshTime = refresh;
			refreshThread.notifyAll();
		}
	}

	@Override
	public void postLogin(ILogin login, ILoginListener loginListener) {
		String log = new String(login.getLogin());
		String pass = new String(login.getPassword());
		// Credentials go to the manager before the login request is queued; the request's own body
		// names only the action.
		connManager.setLoginAndPassword(log, pass);
		connManager.addRequest(new LoginRequest(loginListener));
	}

	@Override
	public void postLogout(ILogoutListener logoutListener) {
		// The request gets the manager so that its reply can reset the session.
		connManager.addRequest(new LogoutRequest(connManager, logoutListener));
	}

	@Override
	public void postRegister(IRegister register,
			IRegisterListener registerListener) {
		String log = new String(register.getLogin());
		String pass = new String(register.getPassword());
		String phone = new String(register.getPhone());
		connManager.addRequest(new RegisterRequest(registerListener, log, pass,
				phone));
	}

	@Override
	public void getRanking(IRanking ranking, IRankingListener rankingListener) {
		connManager.addRequest(new GetRankingRequest(ranking, rankingListener));
	}

	@Override
	public void getMatches(IMatchListener matchListener) {
		connManager.addRequest(new GetMatchesRequest(matchListener));
	}

	@Override
	public void setNotificationListener(INotificationListener notificationListener) {
		// Replaces the request the polling thread sends; this call neither starts nor wakes
		// polling.
		notificationRequest = new NotificationsRequest(notificationListener);
	}

	public void setErrorListener(IServiceErrorListener listener) {
		connManager.setErrorListener(listener);
	}

	@Override
	public void postBet(IBetEntry entry, IBetListener betListener) {
		// The entry's match must be a Match, since the id is read through that class; any other
		// IMatch throws ClassCastException.
		Match match = (Match)entry.getMatch();
		String id = match.getId();
		PlaceBetRequest request = new PlaceBetRequest(id, entry, betListener);
		connManager.addRequest(request);
	}

	@Override
	public void getNotifications() {
		if(refreshThread != null){
			synchronized(refreshThread){
				// Wakes the polling thread early. If polling is off or no notification listener is
				// set yet, the wake-up queues nothing.
				refreshThread.notifyAll();
			}
		}
	}

	@Override
	public void getImage(IImage image, IImageListener imageListener) {
		// Only an EuroImage can take the downloaded bytes back, so any other IImage is refused
		// with an unchecked exception.
		if(!(image instanceof EuroImage))
			throw new RuntimeException("image nie implementuje EuroImage");
		EuroImage euroImage = (EuroImage)image;
		connManager.addRequest(new ImageRequest(euroImage,imageListener));		
	}

	@Override
	public void getProbes(IProbeListener listener) {
		connManager.addRequest(new ProbesRequest(listener));
	}

	@Override
	public void getBlogs(IBlogListener listener) {
		connManager.addRequest(new BlogRequest(listener));
	}

	@Override
	public Map<String, String> getHeaders() {
		return connManager.getHeaders();
	}

	@Override
	public void getImages(final Context ctx, final ProbeModel[] models,
			final VProbe.OnDownloadCallback callback) {
		// Runs on a new thread for each call; the models are changed and the callback fired on
		// that thread, not on the caller's.
		Thread t = new Thread() {
			@Override
			public void run() {
				for(ProbeModel probe : models){
					// Null models and missing or empty URLs are skipped with no callback.
					if(probe != null && probe.getUrl() != null && !probe.getUrl().equals("")) {
						String url = probe.getUrl();
						try{
							// The cache name is the URL from its last slash on, slash included:
							// for x/y/pic.png the file is the data directory plus "//pic.png", so
							// URLs ending in the same file name reuse one cached file.
							File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/")));
							if(file.exists()){
								// A cached copy is used with no network call.
								probe.setUrl(file.getAbsolutePath());
							} else{
								FileDownloader fd = new FileDownloader(new URL(url), file.getName(), ctx);
								String fileName = fd.download();
								// The stored path is built from the name download returns; an
								// empty name blanks the URL.
								if(!fileName.equals(""))
									probe.setUrl(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + fileName);
								else
									probe.setUrl("");
							}
							// Called once for each image found in the cache or downloaded, even
							// when the download gave no file; an IOException skips the callback
							// and only blanks the URL.
							callback.onDownloadDone();
						} catch (IOException e) {
							probe.setUrl("");
						}
					}
				}
			}
		};
		
		t.start();
		
	}

	@Override
	public void getImages(final Context ctx, final IMatch[] models,
			final VProbe.OnDownloadCallback callback) {
		// Same caching as the probe overload, applied in turn to the left, right, left big and
		// right big picture of each match; each picture handled fires its own callback, so one
		// match can signal up to four times.
		Thread t = new Thread() {
			@Override
			public void run() {
				for(IMatch match : models){
					if(match != null){
						if(match.getLeftPicture() != null && !match.getLeftPicture().equals("")) {
							String left = match.getLeftPicture();
							try{
								File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + left.substring(left.lastIndexOf("/")));
								if(file.exists()){
									match.setLeftPicture(file.getAbsolutePath());
								} else{
									FileDownloader fd = new FileDownloader(new URL(left), file.getName(), ctx);
									// Unlike the probe overload, the path stored is the planned
									// file path, not the name download returns.
									if(!fd.download().equals(""))
										match.setLeftPicture(file.getAbsolutePath());
									else
										match.setLeftPicture("");
								}
								callback.onDownloadDone();
							} catch (IOException e) {
								match.setLeftPicture("");
							}
						}
						if(match.getRightPicture() != null && !match.getRightPicture().equals("")) {
							String right = match.getRightPicture();
							try{
								File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + right.substring(right.lastIndexOf("/")));
								if(file.exists()){
									match.setRightPicture(file.getAbsolutePath());
								} else{
									FileDownloader fd = new FileDownloader(new URL(right), file.getName(), ctx);
									if(!fd.download().equals(""))
										match.setRightPicture(file.getAbsolutePath());
									else
										match.setRightPicture("");
								}
								callback.onDownloadDone();
							} catch (IOException e) {
								match.setRightPicture("");
							}
						}
						if(match.getLeftBigPicture() != null && !match.getLeftBigPicture().equals("")) {
							String leftBig = match.getLeftBigPicture();
							try{
								File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + leftBig.substring(leftBig.lastIndexOf("/")));
								if(file.exists()){
									match.setLeftBigPicture(file.getAbsolutePath());
								} else{
									FileDownloader fd = new FileDownloader(new URL(leftBig), file.getName(), ctx);
									if(!fd.download().equals(""))
										match.setLeftBigPicture(file.getAbsolutePath());
									else
										match.setLeftBigPicture("");
								}
								callback.onDownloadDone();
							} catch (IOException e) {
								match.setLeftBigPicture("");
							}
						}
						if(match.getRightBigPicture() != null && !match.getRightBigPicture().equals("")) {
							String rightBig = match.getRightBigPicture();
							try{
								File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + rightBig.substring(rightBig.lastIndexOf("/")));
								if(file.exists()){
									match.setRightBigPicture(file.getAbsolutePath());
								} else{
									FileDownloader fd = new FileDownloader(new URL(rightBig), file.getName(), ctx);
									if(!fd.download().equals(""))
										match.setRightBigPicture(file.getAbsolutePath());
									else
										match.setRightBigPicture("");
								}
								callback.onDownloadDone();
							} catch (IOException e) {
								match.setRightBigPicture("");
							}
						}
					}
				}
			}
		};
		t.start();
		
	}

	@Override
	public void getImages(final Context ctx, final ProbeModel probe,
			final VProbe.OnDownloadCallback callback) {
		Thread t = new Thread() {
			@Override
			public void run() {
				// Caches the answer images of one probe; getAnswers must return an array, as it is
				// iterated at once.
				for(AnswerModel answer : probe.getAnswers()){
					if(answer != null && answer.getUrl() != null && !answer.getUrl().equals("")) {
						String url = answer.getUrl();
						try{
							File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/")));
							if(file.exists()){
								answer.setUrl(file.getAbsolutePath());
							} else{
								FileDownloader fd = new FileDownloader(new URL(url), file.getName(), ctx);
								String fileName = fd.download();
								if(!fileName.equals(""))
									answer.setUrl(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + fileName);
								else
									answer.setUrl("");
							}
							callback.onDownloadDone();
						} catch (IOException e) {
							answer.setUrl("");
						}
					}
				}
			}
		};
		t.start();
		
	}

	@Override
	public void getProbe(int id, IProbeListener listener) {
		connManager.addRequest(new ProbeRequest(id, listener));
	}

	/**
	 * Same caching for the two big pictures of one match.
	 */
	@Override
	public void getImages(final Context ctx, final IMatch match,
			final VProbe.OnDownloadCallback callback) {
		// Unlike the array overloads, the match itself must not be null, and only its two big
		// pictures are cached; the small ones are left as they are.
		Thread t = new Thread() {
			@Override
			public void run() {
				if(match.getLeftBigPicture() != null && !match.getLeftBigPicture().equals("")) {
					String leftBig = match.getLeftBigPicture();
					try{
						File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + leftBig.substring(leftBig.lastIndexOf("/")));
						if(file.exists()){
							match.setLeftBigPicture(file.getAbsolutePath());
						} else{
							FileDownloader fd = new FileDownloader(new URL(leftBig), file.getName(), ctx);
							if(!fd.download().equals(""))
								match.setLeftBigPicture(file.getAbsolutePath());
							else
								match.setLeftBigPicture("");
						}
						callback.onDownloadDone();
					} catch (IOException e) {
						match.setLeftBigPicture("");
					}
				}
				if(match.getRightBigPicture() != null && !match.getRightBigPicture().equals("")) {
					String rightBig = match.getRightBigPicture();
					try{
						File file = new File(ctx.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + rightBig.substring(rightBig.lastIndexOf("/")));
						if(file.exists()){
							match.setRightBigPicture(file.getAbsolutePath());
						} else{
							FileDownloader fd = new FileDownloader(new URL(rightBig), file.getName(), ctx);
							if(!fd.download().equals(""))
								match.setRightBigPicture(file.getAbsolutePath());
							else
								match.setRightBigPicture("");
						}
						callback.onDownloadDone();
					} catch (IOException e) {
						match.setRightBigPicture("");
					}
				}
			}
		};
		t.start();
		
	}

	@Override
	public void postSMS(String number, String content) {
		connManager.addRequest(new SMSRequest(number, content));
	}

}
