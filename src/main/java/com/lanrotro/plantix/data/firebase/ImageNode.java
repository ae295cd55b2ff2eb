/*
 * Holds an image's url and its position, with a no-argument constructor so a reflective mapper can
 * create it empty.
 */
package com.lanrotro.plantix.data.firebase;

@SuppressWarnings("unused")
public final class ImageNode {

    public double position;
    public String url;

    public ImageNode() {}

    public double getPosition() {
        return this.position;
    }

    public String getUrl() {
        return this.url;
    }

}
