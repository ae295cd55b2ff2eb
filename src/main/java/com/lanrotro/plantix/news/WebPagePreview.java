/*
 * Plain mutable holder of a web page's preview details; NewsRepository caches these per article
 * URL.
 */
package com.lanrotro.plantix.news;

import java.util.Date;

public class WebPagePreview {

    public String siteName;
    public String faviconUrl;
    public String title;
    public String description;
    public String imageUrl;
    public String mediaType;
    public String url;
    public Date publishedTime;
}
