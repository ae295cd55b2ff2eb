package com.lanrotro.plantix.forum.backend.pictures;

/**
 * The public no-arg constructor lets reflection-based mappers create instances. Keep it.
 */
@SuppressWarnings("unused")
public final class ImageNode {

    private double position;
    private String url;

    public ImageNode() {}

    public double getPosition() {
        return this.position;
    }

    public String getUrl() {
        return this.url;
    }

}
