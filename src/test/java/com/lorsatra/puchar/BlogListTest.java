package com.lorsatra.puchar;

import static com.lorsatra.puchar.Lists.row;
import static com.lorsatra.puchar.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VBlogList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8, job 1: the blog list, started by its action, and a tapped entry's page. */
@RunWith(RobolectricTestRunner.class)
public class BlogListTest {

	@Test
	public void blogListShowsTitlesAndOpensTappedPage() throws Exception {
		Gateway gateway = Host.gateway();
		SignIn.demo().startActivity(new Intent("com.lorsatra.puchar.views.VBlogList"));
		Activity blogs = Host.next(3000);
		assertEquals(VBlogList.class, blogs.getClass());
		Host.settle(1000);
		ListView list = (ListView) blogs.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("Zapowiedź kolejki", text(row(list, 0), R.id.blog_item_title));
		assertEquals("Podsumowanie tygodnia", text(row(list, 1), R.id.blog_item_title));
		list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
		WebView page = (WebView) Lists.find(blogs.getWindow().getDecorView(), v -> v instanceof WebView);
		assertEquals(gateway.url("/page/blog-2.html"), shadowOf(page).getLastLoadedUrl());
	}
}
