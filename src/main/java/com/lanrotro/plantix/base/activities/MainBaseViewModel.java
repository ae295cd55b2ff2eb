/*
 * Supplies the main screen with the current user's id, whether a profile exists, and a live
 * profile image, all read from the user repository singleton. getProfileImage follows the user id
 * live data and, for each id, the profile repository's image data. Each value is wrapped as a
 * ProfileImage that draws itself into an ImageView. Missing image data yields the default
 * create-profile drawable; otherwise the user's thumbnail is loaded through Picasso as a circle.
 */
package com.lanrotro.plantix.base.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.appcompat.content.res.AppCompatResources;
import android.widget.ImageView;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserProfileImageData;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.util.PicassoWrapper;

public class MainBaseViewModel extends ViewModel {

    public MainBaseViewModel() {

    }

    public String getUserId() {
        return UserRepository.getInstance().getUserId();
    }

    boolean hasUserProfile() {
        return UserRepository.getInstance().hasProfile();
    }

    /**
     * switchMap drops the previous user's image source whenever the id changes, so only the
     * current user's image reaches observers. Each call builds a new chain.
     */
    LiveData<ProfileImage> getProfileImage() {
        return Transformations.switchMap(UserRepository.getInstance().getUserIdLiveData(),
                userId -> {
            return Transformations.map(Repositories.getProfileRepo().getProfileImage(userId),
                    data -> mapProfileImage(data));
        });
    }

    /**
     * Null data maps to the anonymous default. Otherwise the image URL is wrapped so that its
     * thumbnail URI can be taken.
     */
    private ProfileImage mapProfileImage(UserProfileImageData data) {
        if (data == null) {
            return new AnonymousProfileImage();
        }
        return new UserProfileImage(new AdaptiveUrlImpl(data.imageUrl));
    }

    /**
     * getUri returns null when there is no remote image to point at.
     */
    interface ProfileImage {
        void loadInto(ImageView imageView);

        Uri getUri();
    }

    class AnonymousProfileImage implements ProfileImage {

        private final Drawable image;

        /**
         * The drawable is resolved once, from the application context, when the object is built.
         */
        private AnonymousProfileImage() {
            image = AppCompatResources.getDrawable(App.get(), R.drawable.vec_home_create_profile);
        }

        @Override
        public void loadInto(ImageView imageView) {
            imageView.setImageDrawable(image);
        }

        @Override
        public Uri getUri() {
            return null;
        }
    }

    class UserProfileImage implements ProfileImage {
        private final AdaptiveUrl adaptiveUrl;

        private UserProfileImage(AdaptiveUrl adaptiveUrl) {
            this.adaptiveUrl = adaptiveUrl;
        }

        @Override
        public void loadInto(ImageView imageView) {
            if (getUri() != null) {
                PicassoWrapper.RequestCreatorWrapper requestCreator = PicassoWrapper.get()
                        .load(getUri())
                        .transform(new PicassoCircleTransformation(getUri().toString()));

                // Using the drawable already shown as the placeholder keeps the old picture
                // visible while the new one loads, instead of blanking the icon.
                if (imageView.getDrawable() != null) {
                    requestCreator.placeholder(imageView.getDrawable());
                }

                requestCreator.into(imageView);
            } else {
                // With no thumbnail URI, it falls back to the same default drawable as the
                // anonymous case.
                imageView.setImageResource(R.drawable.vec_home_create_profile);
            }
        }

        @Override
        public Uri getUri() {
            return adaptiveUrl.getThumbUri();
        }
    }
}
