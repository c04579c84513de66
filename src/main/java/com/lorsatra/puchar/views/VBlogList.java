/*
 * Shows blog posts as a list and opens a tapped post in a WebView that replaces the whole layout.
 * Each onResume asks the connection listener for posts with this activity as the callback, and
 * onBlog stores the array in entries and builds a BlogListAdapter over it. All view changes from
 * onBlog go through runOnUiThread, so the callback may arrive on any thread. A null result hides
 * the wait panel and shows the empty text instead. The click handler reads entries at tap time, so
 * a position always indexes the array onBlog stored last.
 */
package com.lorsatra.puchar.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsatra.puchar.R;
import com.lorsatra.puchar.models.BlogModel;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.IBlogListener;
import com.lorsatra.puchar.views.util.BlogListAdapter;
import com.lorsatra.puchar.views.util.VAbstractView;

/**
 * View for the list of blog posts.
 * 
 */
public class VBlogList extends VAbstractView implements IBlogListener {

	private Context ctx;
	private BlogListAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Shared by the adapter and the click handler; null until the first result and again after a
	 * null result.
	 */
	private BlogModel[] entries;
	private WebView webview;
	private ListView blogList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vlistview);
		this.ctx = this;
	}

	@Override
	public void onBlog(BlogModel[] blog) {

		// Stored before the null check, so a null result also clears earlier posts and the next
		// onResume shows the wait panel again.
		entries = blog;
		
		if(entries!=null){
			
			if (adapter == null) {
				adapter = new BlogListAdapter(ctx, R.layout.blog_item, entries,
						inflater);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((LinearLayout) findViewById(R.id.vcontactsfacebook_content)).setVisibility(View.INVISIBLE);
						blogList.setAdapter(null);
						blogList.setAdapter(adapter);
						blogList.setVisibility(View.VISIBLE);
					}
				});

			} else {
				// A later result may hold other posts, so the list gets an adapter over the new
				// array that the clicks index.
				adapter = new BlogListAdapter(ctx, R.layout.blog_item, entries,
						inflater);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						blogList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});

			}
				
		}else{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					((LinearLayout) findViewById(R.id.wait)).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.text_empty)).setVisibility(View.VISIBLE);
				}
			});
		}
		
	}

	@Override
	protected void onResume() {
		// Without a logged-in contact super.onResume() sends the app to the welcome screen
		// and throws; the rest is then skipped.
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			return;
		}

		// Fetched before getBlogs so the adapter built in onBlog has an inflater.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Only when nothing was loaded yet; with posts already held, the old list stays visible
		// while the new request runs.
		if(entries==null){
			((LinearLayout) findViewById(R.id.wait)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text_empty)).setVisibility(View.INVISIBLE);
		}
		

		ConnectionListenerFactory.getListener().getBlogs(this);

		// An opened post replaces the content, so the list found before is kept then.
		if (findViewById(android.R.id.list) != null)
			this.blogList = (ListView) findViewById(android.R.id.list);
		blogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Each tap builds a fresh WebView with JavaScript on; load errors only show their
				// description as a toast and the page stays.
				webview = new WebView(ctx);
				webview.getSettings().setJavaScriptEnabled(true);
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						Toast.makeText(ctx, description, Toast.LENGTH_SHORT)
								.show();
					}
				});
				if (!entries[pos].getUrl().startsWith("http")) {
					webview.loadUrl("http://"
							+ entries[pos].getUrl());
				} else {
					webview.loadUrl(entries[pos].getUrl());
				}
				setContentView(webview);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		

	}

}
