package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.plantix.databinding.ActivityDebugAdmobBinding
import com.lanrotro.plantix.debug.admob.BannerAdFragment
import com.lanrotro.plantix.debug.admob.InterstitialAdFragment
import com.lanrotro.plantix.debug.admob.NativeAdFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Ad playground: initializes the mobile ads SDK on request and shows banner, interstitial and
 * native ads in one tab each.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugAdMobActivity : Hilt_DebugAdMobActivity() {

    private lateinit var binding: ActivityDebugAdmobBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugAdmobBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.init.text = "Mobile ads not initialized."
        binding.initStateButton.setOnClickListener {
            binding.init.text = "Initializing mobile ads..."
            MobileAds.initialize(this) {
                binding.init.text = "Mobile ads initialized."
            }
        }

        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = AdTab.entries.size

            override fun createFragment(position: Int): Fragment = AdTab.entries[position].createFragment()
        }
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = AdTab.entries[position].title
        }.attach()
    }

    private enum class AdTab(val title: String, val createFragment: () -> Fragment) {
        BANNER("Banner", { BannerAdFragment() }),
        INTERSTITIAL("Interstitial", { InterstitialAdFragment() }),
        NATIVE("Native", { NativeAdFragment() }),
    }
}
