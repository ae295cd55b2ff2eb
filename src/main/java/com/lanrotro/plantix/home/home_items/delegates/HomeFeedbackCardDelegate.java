/*
 * Shows a card for one diagnosis (type 2) that the user can give feedback on. onBindViewHolder
 * passes the item and the shared action listener to the holder's bind. bind reads the item's image
 * upload and pathogen, looks up the pathogen class presenter and the crop through Hosts, and fills
 * in the title, pathogen name, a formatted message, the upload date and the photo. All three
 * buttons share one listener that sets the HOME_CARD_DIAGNOSIS_FEEDBACK_SHOW preference to false;
 * the action listener passed in is never called.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.HomeFeedbackCardItem;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresenter;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.List;

/**
 * Shows card with one diagnosis a user can give feedback to.
 */
public class HomeFeedbackCardDelegate extends AbsHomeItemDelegate<HomeFeedbackCardItem, HomeFeedbackCardDelegate.ViewHolder> {

    public HomeFeedbackCardDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(2, actionListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getInflater(parent.getContext()).inflate(R.layout.home_card_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeFeedbackCardItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        holder.bind(item, actionListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_card_feedback_pathogenClassTitle)
        TextView pathogenClassTitle;
        @BindView(R.id.home_card_feedback_pathogen)
        TextView pathogenName;
        @BindView(R.id.home_card_feedback_message)
        TextView message;
        @BindView(R.id.home_card_feedback_date)
        TextView date;
        @BindView(R.id.home_card_feedback_image)
        AppCompatImageView imageView;

        // Buttons
        @BindView(R.id.home_card_feedback_yesBtn)
        View yesBtn;
        @BindView(R.id.home_card_feedback_noBtn)
        View noBtn;
        @BindView(R.id.home_card_feedback_close)
        View closeBtn;

        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both item.getImage() and item.getPathogen() must be non-null, because they are
         * dereferenced straight away.
         */
        public void bind(HomeFeedbackCardItem item, HomeItemAdapter.ActionListener actionListener) {
            DiagnosisImageUpload img = item.getImage();
            Pathogen pathogen = item.getPathogen();

            PathogenClassPresenter pathogenClass = PathogenClassPresentation.INSTANCE.get(pathogen.getPathogenClass());
            // The uploaded image's crop key is resolved with Hosts.ADDITIONAL, the same lookup the
            // crop statistics card uses.
            Hosts crop = Hosts.getByKey(img.getCropKey(), Hosts.ADDITIONAL);

            Context context = itemView.getContext();
            Resources resources = context.getResources();

            pathogenClassTitle.setText(pathogenClass.getTitle());
            pathogenName.setText(pathogen.getName());
            // home_card_feedback_text receives two arguments in this order: the pathogen name,
            // then the crop's translated name from the current resources.
            message.setText(context.getString(R.string.home_card_feedback_text, pathogen.getName(), crop.getTranslation(resources)));
            // Uses the same DateUtil absolute format and true flag as the gallery card's date
            // line.
            date.setText(DateUtil.getFormattedAbsolute(img.getCreatedAtDate(), true));

            // Load image
            PicassoWrapper.get().load(img.getImageFileUri()).into(imageView);

            // OnClick
            View.OnClickListener dismissListener = view -> {
                // The listener only writes the preference; it touches neither the adapter nor the
                // action listener.
                PeatPreferences.HOME_CARD_DIAGNOSIS_FEEDBACK_SHOW.set(false);
            };
            // Yes, no and close all behave the same way.
            yesBtn.setOnClickListener(dismissListener);
            noBtn.setOnClickListener(dismissListener);
            closeBtn.setOnClickListener(dismissListener);
        }
    }
}
