package com.lanrotro.plantix.deeplink;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;

public final class DiagnosisDeepLink extends ShareableDeepLink {

    /**
     * contentId does not change the URL. It only appears in the content id logged with the share
     * event; 42 gives diagState_42.
     */
    public final String contentId;

    public DiagnosisDeepLink(String contentId) {
        this.contentId = contentId;

        String iso = App.get().getAppSettings().getLanguage();
        builder.appendPath(iso);
        builder.appendEncodedPath("share/welcome/");
    }

    @Override
    public String getMediaTitle() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_diagnosis_result_title);
    }

    @Override
    public String getMediaDescription() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_diagnosis_result_text);
    }

    @Override
    public String getMediaImageURL() {
        return "https://share.example/deeplink/standard.png";
    }

    @Override
    public String getUniqueContentId() {
        return "diagState_" + contentId;
    }

    @Override
    public String getAnalyticsCampaign() {
        return "share-diagnosis-result";
    }

    @Override
    public String getAnswersEventName() {
        return "welcome";
    }
}
