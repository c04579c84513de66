/*
 * Callback that receives an array of BlogModel blog entries.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.BlogModel;

public interface IBlogListener 
{
	public void onBlog(BlogModel[] entries);
}
