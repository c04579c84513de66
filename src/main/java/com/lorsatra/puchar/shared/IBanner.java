/*
 * Describes a banner by its SMS number, text, description, probe id and image.
 */
package com.lorsatra.puchar.shared;

public interface IBanner {

    String getSmsNumber();

    String getSmsText();

    String getSmsDescription();

    int getProbeId();

    IImage getImage();

}
