/*
 * Keeps a process-wide map from integer id to blog model, creates entries on demand and locks the
 * map for lookups and snapshots.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.BlogModel;

import java.util.HashMap;

public class BlogCollection {
    private final static HashMap<Integer, BlogModel> blogs = new HashMap<Integer, BlogModel>();

    public static BlogModel getBlog(int id) {
        synchronized (blogs) {
            BlogModel b = blogs.get(id);
            // A missing id yields a new blog with that id already set, stored so that later calls
            // share it.
            if (b == null) {
                b = new BlogModel();
                b.setId(id);
                blogs.put(id, b);

            }
            return b;
        }
    }

    public static BlogModel[] getValues() {
        synchronized (blogs) {
            // Copies the values into an array in no particular order.
            return blogs.values().toArray(new BlogModel[]{});
        }
    }

    public static int size() {
        return blogs.size();
    }
}
