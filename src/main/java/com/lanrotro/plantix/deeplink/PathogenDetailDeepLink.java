/*
 * Describes the shared link to a disease detail page, built from the pathogen's id and English
 * name. It uses the pathogen's localized name as the title and an image URL derived from
 * imageName.
 */
package com.lanrotro.plantix.deeplink;

import android.net.Uri;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.Locale;

public final class PathogenDetailDeepLink extends ShareableDeepLink {

    public final Pathogen pathogen;
    public final String imageName;
    public String imageUrl;

    public PathogenDetailDeepLink(Pathogen pathogen, String imageName) {
        this.pathogen = pathogen;
        this.imageName = imageName;

        String detailPath = "plant-disease";
        builder.appendPath(detailPath);

        String iso = App.get().getAppSettings().getLanguage();
        builder.appendPath(iso);

        String id = String.valueOf(pathogen.getId());
        builder.appendPath(id);

        // Builds a slug from the English name: trimmed, lower-cased, characters outside printable
        // ASCII removed and spaces turned into hyphens. For example, " Leaf Spot " with id 7 and
        // language en gives /plant-disease/en/7/leaf-spot/.
        String path = pathogen.getNameEn().trim().toLowerCase(new Locale("en"))
                .replaceAll("[^ -~]", "").replaceAll(" ", "-");
        builder.appendPath(path);

        // The empty segment adds the trailing slash after the slug.
        builder.appendPath("");
    }

    @Override
    public String getMediaTitle() {
        return pathogen.getName();
    }

    @Override
    public String getMediaDescription() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_detail_disease_button);
    }

    @Override
    public String getMediaImageURL() {
        // Computed once and cached. Alpha builds request webp and others jpg, passing 1000 to
        // FcmExecutors.createUri; a null URI is cached as "" so it is not retried.
        if (imageUrl == null) {
            String format = BuildFlavor.ALPHA.isCurrent() ? "webp" : "jpg";
            Uri uri = FcmExecutors.createUri(imageName, 1000, format);
            if (uri != null) {
                imageUrl = uri.toString();
            } else {
                imageUrl = "";
            }
        }
        return imageUrl;
    }

    @Override
    public String getUniqueContentId() {
        String contentId = "peat_id:" + pathogen.getId();
        Budgie.d("returning contentId: " + contentId);
        return contentId;
    }

    @Override
    public String getAnalyticsCampaign() {
        return "share-library-disease";
    }

    @Override
    public String getAnswersEventName() {
        return "disease_detail";
    }
}
