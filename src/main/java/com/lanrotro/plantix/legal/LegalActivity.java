/*
 * Shows the imprint, terms of use and privacy pages as three tabs in a view pager, under a toolbar
 * titled with the legal drawer label. The fragments are added to the adapter in tab order.
 * TabLayout takes its tab titles from the adapter. getToolbarIdResource tells the base activity
 * which toolbar view in this layout to use.
 */
package com.lanrotro.plantix.legal;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.legal.ImprintFragment;
import com.lanrotro.plantix.ui.fragment.adapter.PeatPagerAdapter;
import com.lanrotro.plantix.base.legal.PrivacyFragment;
import com.lanrotro.plantix.base.legal.TermsOfUseFragment;
import com.lanrotro.plantix.core.SecondLevelActivity;

public class LegalActivity extends SecondLevelActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);

        setToolbarTitle(R.string.drawer_legal);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached only when the layout contains the pager.
        if (viewPager != null) {
            PeatPagerAdapter adapter = new PeatPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new ImprintFragment(), getString(R.string.tab_imprint));
            adapter.addFragment(new TermsOfUseFragment(), getString(R.string.tab_terms));
            adapter.addFragment(new PrivacyFragment(), getString(R.string.tab_privacy));
            viewPager.setAdapter(adapter);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page and keeps the tab selection and the pager in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_legal_toolbar;
    }
}
