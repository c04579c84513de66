/*
 * Callback reporting whether an image download succeeded or failed, with the image.
 */
package com.lorsatra.puchar.shared;

public interface IImageListener {

    void onDownloadSucceed(IImage image);

    void onDownloadFailed(IImage image);

}
