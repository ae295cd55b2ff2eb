// Stand-in for Fabric Answers' share event (not served): holds what was shared, how.
package com.crashlytics.android.answers;

public class ShareEvent {

    private String method;
    private String contentName;
    private String contentType;
    private String contentId;

    public ShareEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public ShareEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ShareEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ShareEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return "Share{method=" + method + ", contentName=" + contentName + ", contentType=" + contentType
                + ", contentId=" + contentId + "}";
    }
}
