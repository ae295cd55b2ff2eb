/*
 * Pairs a language ISO code with a comment's text; both public fields are final and set once.
 */
package com.lanrotro.plantix.forum.post.details.data;

public class CommentTranslation {

    public final String desiredLangIso;
    public final String commentText;

    public CommentTranslation(String desiredLangIso, String commentText) {
        this.desiredLangIso = desiredLangIso;
        this.commentText= commentText;
    }
}
