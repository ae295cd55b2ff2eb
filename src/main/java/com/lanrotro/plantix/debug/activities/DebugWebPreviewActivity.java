/*
 * Previews the home web card. A URL typed into the input field is stored in NewsRepository as the
 * latest article URL, and the one-item list is rebuilt from the news and blog URLs the repository
 * then reports. The adapter exists from construction and registers only the web-card delegate.
 * Both the send button and onResume call its update, which builds the card through createWebCard
 * and passes it to setItems.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.HomeItems;
import com.lanrotro.plantix.home.home_items.items.HomeWebCardItem;
import com.lanrotro.plantix.news.NewsRepository;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.adapter.AbsListDifferDelegationAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.Arrays;
import java.util.List;

public class DebugWebPreviewActivity extends AppCompatActivity {

    /**
     * Stays empty until the first send, and onResume relies on that to skip refreshing before
     * anything has been entered.
     */
    public String url = "";
    @BindView(R.id.input_url)
    TextInputLayout inputUrl;
    @BindView(R.id.button_send)
    AppCompatButton send;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WebPreviewAdapter adapter;

    public DebugWebPreviewActivity() {
        // Created before onCreate, so the adapter is ready when the recycler view is set up.
        adapter = new WebPreviewAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_web_preview);
        ButterKnife.bind(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        PaddingDecoration paddingDecoration = new PaddingDecoration(
                getResources().getDimensionPixelSize(R.dimen.d_8dp), PaddingDecoration.Mask.TOP);
        recyclerView.addItemDecoration(paddingDecoration);
        recyclerView.setAdapter(adapter);

        send.setOnClickListener(v -> {
            // The typed text is stored exactly as entered, with no trimming or check, before the
            // list refreshes.
            url = inputUrl.getEditText().getText().toString();
            NewsRepository.getInstance().setLatestArticleUrl(url);
            adapter.update();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen reads the repository again, so the card shows the URLs it
        // holds at that moment.
        if(!url.isEmpty()) {
            adapter.update();
        }
    }

    private HomeWebCardItem createWebCard() {
        String newsUrl = NewsRepository.getInstance().getLatestArticleNewsUrl();
        String blogUrl = NewsRepository.getInstance().getLatestArticleBlogUrl();
        // A card is created if either URL is present; when both are null the method returns null.
        if(blogUrl != null || newsUrl != null) {
            return new HomeWebCardItem(newsUrl, blogUrl);
        } else {
            return null;
        }
    }

    private class WebPreviewAdapter extends AbsListDifferDelegationAdapter<HomeItem> {

        WebPreviewAdapter() {
            super(null);
            // Registers only the web-card delegate, and leaves its location and empty-gallery
            // callbacks as no-ops on this screen.
            delegatesManager.addDelegate(HomeItems.WEB_CARD.getAdapterDelegate(new HomeItemAdapter.ActionListener() {
                @Override
                public void onRequestLocation() {

                }

                @Override
                public void onEmptyGalleryClicked() {

                }
            }));
        }

        private void update() {
            // The list always has exactly one entry, which is whatever createWebCard returned.
            List<HomeItem> updated = Arrays.asList(
                    createWebCard()
            );
            setItems(updated);
        }
    }
}
