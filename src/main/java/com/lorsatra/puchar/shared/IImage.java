/*
 * Wraps an image that can be read back as an Android Bitmap.
 */
package com.lorsatra.puchar.shared;

import android.graphics.Bitmap;

public interface IImage {
    Bitmap getImage();
}
