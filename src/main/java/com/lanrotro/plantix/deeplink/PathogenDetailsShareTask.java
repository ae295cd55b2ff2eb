/*
 * Builds the share link for a pathogen details page and resolves its preview image lazily. The
 * constructor appends the plant-disease segment, the locale, the numeric id, a slug of the English
 * name, an optional parent class, and then a fragment or an extra segment chosen by screen type.
 * The string from getPathogenIdString is reused as path segment, UTM campaign and analytics item
 * id, so all three match.
 */
package com.lanrotro.plantix.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.Locale;

public final class PathogenDetailsShareTask extends ShareTask {
    public final Pathogen pathogen;
    public final AdaptiveUrl adaptiveImageUrl;
    public String imageUrl;


    public PathogenDetailsShareTask(
            String domain,
            String locale,
            Pathogen pathogen,
            AdaptiveUrl adaptiveImageUrl,
            String parentClass,
            int screenType) {
        super(domain);
        this.pathogen = pathogen;
        this.adaptiveImageUrl = adaptiveImageUrl;
        builder.appendPath("plant-disease");
        builder.appendPath(locale);
        String pathogenIdString = getPathogenIdString();
        builder.appendPath(pathogenIdString);
        // The name is trimmed, lower-cased with a fixed English locale so the device language has
        // no effect, stripped of every character outside the printable ASCII range from space to
        // tilde, and has its spaces turned into hyphens. For example, " Café Leaf Spot" becomes
        // "caf-leaf-spot".
        String pathogenName = pathogen.getNameEn().trim()
                .toLowerCase(new Locale("en"))
                .replaceAll("[^ -~]", "")
                .replaceAll(" ", "-");
        builder.appendPath(pathogenName);

        String currentClass = parentClass;
        // A null or empty parent class adds no segment.
        if (currentClass != null && !currentClass.isEmpty()) {
            builder.appendPath(currentClass);
        }

        // Screen type 0 ends the link with the fragment treat_now, and type 1 with preventive. Any
        // other value appends an empty segment instead of a fragment.
        switch (screenType) {
            case 0:  builder.fragment("treat_now");
                break;
            case 1: builder.fragment("preventive");
                break;
            default: builder.appendPath("");
        }
    }
    @Override
    public String getUtmAnalyticsCampaign() {
        return getPathogenIdString();
    }

    @Override
    public String getUtmAnalyticsMedium() {
        return "share-pathogen";
    }

    @Override
    public String getUnifiedAnalyticsItemId() {
        return "pathogen_id_" + getPathogenIdString();
    }

    @Override
    public String getUnifiedAnalyticsContentType() {
        return "pathogen_detail";
    }

    @Override
    public int getMinimumAppVersion() {
        switch (BuildFlavor.getCurrent().ordinal()) {
            case 1: return 264;
            case 2: return 200;
            default: return 309;
        }
    }

    // Meta data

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
        // The image URI is requested at 1000 by 1000 only on the first call. A null URI is cached
        // as "", so it is not requested again.
        if (imageUrl == null) {
            final Uri imageUri = adaptiveImageUrl.getUri(1000, 1000);
            imageUrl = imageUri != null ? imageUri.toString() : "";
        }
        return imageUrl;
    }

    @NonNull
    public final String getPathogenIdString() {
        return String.valueOf(pathogen.getId());
    }
}
