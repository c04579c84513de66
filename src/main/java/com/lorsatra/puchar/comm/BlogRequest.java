/*
 * Fetches the blog list with a GET to the "blogs" command and writes each parsed entry's name and
 * URL onto the BlogModel that BlogCollection returns for its id. The listener is called exactly
 * once per response, with an empty array when the status is not OK.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.models.BlogModel;
import com.lorsatra.puchar.models.MBlogEntry;
import com.lorsatra.puchar.models.MBlogs;
import com.lorsatra.puchar.utilities.BlogCollection;
import com.lorsatra.puchar.utilities.IBlogListener;

import java.util.ArrayList;

public class BlogRequest implements IRequestPending {

	private IBlogListener	listener;

	public BlogRequest(IBlogListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public String getRequest() {
		return "blogs";
	}

	@Override
	public String getMethod() {
		return GET_METHOD;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public void onRequest(String status, String response) {
		// This list is filled only on an OK status, so a failed request reaches the listener as an
		// empty array rather than null.
		ArrayList<BlogModel> arrayBlog = new ArrayList<BlogModel>();

        if (STATUS_OK.equals(status)) {
        	MBlogs mBlogs = MBlogs.parseBlogs(response);
        	MBlogEntry[] entries = mBlogs.getEntries();
        	BlogModel[] blogs = new BlogModel[entries.length];
        	for (int i = 0; i < entries.length; i++) {
        		MBlogEntry each = entries[i];
        		// The model is looked up by entry id and then overwritten with the entry's title
        		// and URL.
        		BlogModel blog = BlogCollection.getBlog(each.getId());
				blogs[i] = blog;
        		blog.setTitle(each.getName());
        		blog.setUrl(each.getUrl());
        		arrayBlog.add(blog);
			}
        }
        listener.onBlog(arrayBlog.toArray(new BlogModel[0]));
	}

}
