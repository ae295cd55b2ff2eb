/*
 * Debug screen that builds two feed post requests, one community filter by location and one
 * pathogen filter over a fixed crop list, shows each request's key string, and then observes each
 * result list. Each list's state is written to its text view, or its first seven posts are shown.
 * The binding must be inflated before both loaders run, because their observers write into its
 * views. When LocationStorage has no location, a dummy location is used instead. Both observers
 * use the activity as lifecycle owner, so updates follow the activity's lifecycle.
 */
package com.lanrotro.plantix.debug.activities;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrotro.plantix.databinding.ActivityDebugPostRequestBinding;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.CommunityFeedType;
import com.lanrotro.plantix.domain.community.FeedPostFilter;
import com.lanrotro.plantix.domain.community.FeedRepository;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.location.LocationStorage;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint(AppCompatActivity.class)
public class DebugPostRequestActivity extends Hilt_DebugPostRequestActivity {

    /**
     * Crop names passed as the crop list of the pathogen request; the local variable in
     * loadPathogenRequest has the same name, which is why this field is read through the class
     * name there.
     */
    public static final String[] crops = new String[] {
        "APPLE", "PEAR", "GRAPE", "RASPBERRY", "BEAN", "PEPPER", "EGGPLANT", "CHERRY", "APRICOT", "PLUM", "PEACH",
        "CARROT", "PEA", "CUCUMBER", "PUMPKIN", "ZUCCHINI", "TOMATO", "CABBAGE", "LETTUCE", "POTATO", "GRAM", "PIGEONPEA",
        "CHICKPEA", "COTTON", "WHEAT", "SOYBEAN", "ADDITIONAL", "ONION", "MILLET", "ALMOND", "SORGHUM", "MAIZE",
        "STRAWBERRY", "CURRANT", "OLIVE", "BANANA", "OKRA", "CITRUS", "PEANUT", "MANIOC", "SUGARCANE", "RYE", "BARLEY",
        "MELON", "POMEGRANATE", "LENTIL", "CAULIFLOWER", "PISTACHIO", "ORNAMENTAL"
    };

    /**
     * Set in onCreate before either loader runs; both observers and printPathogenPosts write into
     * its views.
     */
    public ActivityDebugPostRequestBinding binding;
    @Inject public FeedRepository feedRepository;
    @Inject public LocationStorage locationStorage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDebugPostRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadCommunityRequest();
        loadPathogenRequest();
    }

    public final void loadCommunityRequest() {
        // A null stored location falls back to the dummy, so the filter call always gets a
        // location.
        Location location = locationStorage.getLocation();
        if (location == null) {
            location = LocationStorage.getLocationDummy();
        }
        FeedPostFilter postFilter = feedRepository.getCommunityPostsByFilter(location);
        binding.debugPostRequestCommunityRequest.setText(postFilter.getPostKeyRequestString());
        // The checks run in order: a null result prints "null", and success is tested before empty
        // and loading. Any state that matches none of them ends in the error text with the
        // throwable.
        postFilter.getList().observe(this, res -> {
            if (res == null) {
                binding.debugPostRequestCommunityFirstfive.setText("null");
            } else if (res.isSuccess()) {
                // The community list reuses the pathogen printer, so both views show the same
                // title/key format.
                printPathogenPosts(binding.debugPostRequestCommunityFirstfive, res.getData());
            } else if (res.isEmpty()) {
                binding.debugPostRequestCommunityFirstfive.setText("No posts found");
            } else if (res.isLoading()) {
                binding.debugPostRequestCommunityFirstfive.setText("Loading .. ");
            } else {
                binding.debugPostRequestCommunityFirstfive.setText("ERROR: " + res.getThrowable());
            }
        });
    }

    public final void loadPathogenRequest() {
        CommunityFeedType postType = CommunityFeedType.MY_COMMUNITY;
        // The fixed disease id, crop list, feed type and the value 7 are all passed unchanged to
        // getByPathogen.
        int diseaseId = 600002;
        // Arrays.asList gives a fixed-size list view over the static array, not a copy.
        List<String> crops = Arrays.asList(DebugPostRequestActivity.crops);

        Location location = locationStorage.getLocation();
        if (location == null) {
            location = LocationStorage.getLocationDummy();
        }
        FeedPostFilter postFilter = feedRepository.getByPathogen(postType, diseaseId, crops, 7, location);
        binding.debugPostRequestPathogenRequest.setText(postFilter.getPostKeyRequestString());
        postFilter.getList().observe(this, res -> {
            if (res == null) {
                binding.debugPostRequestPathogenFirstfive.setText("null");
            } else if (res.isSuccess()) {
                printPathogenPosts(binding.debugPostRequestPathogenFirstfive, res.getData());
            } else if (res.isEmpty()) {
                binding.debugPostRequestPathogenFirstfive.setText("No posts found");
            } else if (res.isLoading()) {
                binding.debugPostRequestPathogenFirstfive.setText("Loading .. ");
            } else {
                binding.debugPostRequestPathogenFirstfive.setText("ERROR: " + res.getThrowable());
            }
        });
    }

    /**
     * Writes "Empty list" for an empty list; otherwise writes at most seven posts, each as a title
     * line, a key line and a blank line. For example, 10 posts show the first 7, and 3 posts show
     * all 3.
     */
    public final void printPathogenPosts(final TextView postTv, final List<RichPost> posts) {
        if (posts.isEmpty()) {
            postTv.setText("Empty list");
            return;
        }
        final int showMax = 7;
        final StringBuilder builder = new StringBuilder();
        // Both bounds are needed: showMax caps the output, and posts.size() stops short lists from
        // going out of range.
        for (int i = 0; i < showMax && i < posts.size(); i++) {
            final RichPost post = posts.get(i);
            builder.append("Title: ").append(post.getPost().getTitle()).append("\n");
            builder.append("key:").append(post.getPost().getKey()).append("\n");
            builder.append("\n");
        }
        postTv.setText(builder.toString());
    }
}
