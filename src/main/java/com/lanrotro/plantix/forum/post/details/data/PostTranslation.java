/*
 * Carries a language ISO code with a post's title and body text; the constructor's pText argument
 * is stored as text.
 */
package com.lanrotro.plantix.forum.post.details.data;

public class PostTranslation {

    public final String desiredLangIso;
    public final String title;
    public final String text;

    public PostTranslation(String desiredLangIso, String title, String pText) {
        this.desiredLangIso = desiredLangIso;
        this.title = title;
        this.text = pText;
    }
}
