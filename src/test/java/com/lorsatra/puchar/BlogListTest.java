/*
 * Tests the blog list screen against the test gateway. The first test starts the list from the
 * demo user's main menu through an intent action and checks the rows. It then swaps in a later
 * result, taps a row to load that post into a WebView, and checks the page survives pause and
 * resume. The second test builds three signed-in screens while no self contact is set. It checks
 * that each one finishes at once and asks for the welcome screen.
 */
package com.lorsatra.puchar;

import static com.lorsatra.puchar.Lists.row;
import static com.lorsatra.puchar.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.models.BlogModel;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.views.VBlogList;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.VProbeList;
import com.lorsatra.puchar.views.VWelcome;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The blog list, started by its action, and a tapped entry's page. */
@RunWith(RobolectricTestRunner.class)
public class BlogListTest {

	@Test
	public void blogListShowsTitlesAndOpensTappedPage() throws Exception {
		Gateway gateway = Host.gateway();
		// The intent carries only an action, so Robolectric just records it; the next assertion
		// resolves that action through the package manager to confirm it names VBlogList.
		SignIn.demo().startActivity(new Intent("com.lorsatra.puchar.views.VBlogList"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VBlogList.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
		// setup() runs create, start and resume, so the screen asks for its posts here.
		ActivityController<VBlogList> screen = Robolectric.buildActivity(VBlogList.class, started).setup();
		Activity blogs = screen.get();
		// Gives the post fetch up to a second to answer and fill the list with the gateway's two
		// posts.
		Host.settle(1000);
		ListView list = (ListView) blogs.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("Zapowiedź kolejki", text(row(list, 0), R.id.blog_item_title));
		assertEquals("Podsumowanie tygodnia", text(row(list, 1), R.id.blog_item_title));
		// A later result with other posts replaces the rows, and a tap opens the post in its row.
		((VBlogList) blogs).onBlog(new BlogModel[] {(BlogModel) list.getItemAtPosition(1)});
		Host.settle(300);
		assertEquals(1, list.getCount());
		assertEquals("Podsumowanie tygodnia", text(row(list, 0), R.id.blog_item_title));
		list.performItemClick(row(list, 0), 0, list.getItemIdAtPosition(0));
		// The post opens inside the same activity's window, so the WebView is found by searching
		// its decor view rather than by waiting for a new screen.
		WebView page = (WebView) Lists.find(blogs.getWindow().getDecorView(), v -> v instanceof WebView);
		assertEquals(gateway.url("/page/blog-2.html"), shadowOf(page).getLastLoadedUrl());
		// Leaving the app and coming back keeps the post open.
		screen.pause().resume();
		Host.settle(500);
		// assertSame proves the very same WebView instance is still in the tree after pause and
		// resume, not a rebuilt one.
		assertSame(page, Lists.find(blogs.getWindow().getDecorView(), v -> v instanceof WebView));
	}

	/** Screens for a signed-in user, resumed with nobody signed in, go to the welcome screen. */
	@Test
	public void signedInScreensWithNobodySignedInGoToWelcome() throws Exception {
		Host.gateway();
		// A null self contact is the "nobody signed in" state each screen below starts in.
		ContactFactory.setSelf(null);
		for (Class<? extends Activity> screen : Arrays.asList(VBlogList.class, VProbeList.class, VProbe.class)) {
			Activity shown = Robolectric.buildActivity(screen).setup().get();
			assertTrue(shown.isFinishing());
			// getNextStartedActivity consumes the recorded intent, so each loop pass reads the one
			// its own screen started.
			assertEquals(VWelcome.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		}
	}
}
