/*
 * Contact screen where each opening method opens a social or web page in a custom tab, or opens an
 * email chooser. None of these methods is called from this class itself; ButterKnife.bind in
 * onCreate attaches SocialActivity_ViewBinding, which calls them from click listeners on the
 * matching views.
 */
package com.lanrotro.plantix.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.util.CustomTabsHelper;

public class SocialActivity extends SecondLevelActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        // Must follow setContentView so that the bound views already exist.
        ButterKnife.bind(this);

        setToolbarTitle(R.string.drawer_contact);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_social_toolbar;
    }

    void openingFacebook() {
        CustomTabsHelper.openCustomTab(this, "https://www.facebook.com/exampleapp");
    }

    void openingTwitter() {
        CustomTabsHelper.openCustomTab(this, "https://twitter.com/exampleapp");
    }

    void openingYoutube() {
        CustomTabsHelper.openCustomTab(this, "https://www.youtube.com/c/exampleapp");
    }

    void openingWebsite() {
        CustomTabsHelper.openCustomTab(this, "https://exampleapp.example");
    }

    void openingContact() {
        // A mailto URI limits the targets to apps that can send email; the subject is left empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@exampleapp.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        // The chooser is titled with the action_email string, so the user picks the mail app every
        // time.
        startActivity(Intent.createChooser(intent, getString(R.string.action_email)));
    }

}
