/*
 * Builds the item list for a pathogen details screen from three asynchronous sources: the pathogen
 * record, its pesticides and related community posts. A key holding a pathogen id and a crop key
 * is pushed into pathogenIdAndCropKeyLiveData. Each source is switch-mapped from that key, so one
 * call to setPathogenIdAndCropKey restarts all three loads. A mediator observes the three sources
 * and rebuilds the whole list each time any of them emits. The pathogen resource sets the overall
 * state, while pesticides and posts only add sections once they have succeeded.
 */
package com.lanrotro.plantix.library;

import androidx.lifecycle.Transformations;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.data.database.room.entities.PathogenData;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.domain.FeedRepository;
import com.lanrotro.plantix.domain.FeedType;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.PesticideRepository;
import com.lanrotro.plantix.domain.RichPost;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.inapplink.view.CommunityText;
import com.lanrotro.plantix.library.data.PesticidesMapper;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsItemsBuilder;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsPostItem;
import com.lanrotro.plantix.pesticides.data.ControlMethod;
import com.lanrotro.plantix.repositories.community.FeedRepositoryImpl;
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl;
import com.lanrotro.plantix.repositories.pesticides.PesticideRepositoryImpl;
import com.lanrotro.plantix.util.StringUtils;

import java.util.Collections;
import java.util.List;

public class AboutPathogenViewModel extends ViewModel {

    /**
     * Switches to a new repository query for each key and passes the repository result through
     * unmapped.
     */
    public final LiveData<NetworkBoundResource<Pathogen>> pathogenLiveData;
    public final LiveData<NetworkBoundResource<PesticidesMapper>> pesticidesLiveData;
    public final LiveData<NetworkBoundResource<List<RichPost>>> postsLiveData;
    /**
     * Input for all three switchMaps; nothing loads until setPathogenIdAndCropKey has set a value.
     */
    public final MutableLiveData<PathogenIdAndCropKey> pathogenIdAndCropKeyLiveData = new MutableLiveData<>();
    /**
     * Rebuilt by buildUiList whenever any of its three sources emits; the sources are only
     * observed while this mediator has an active observer.
     */
    public final MediatorLiveData<NetworkBoundResource<List<PathogenDetailItem>>> itemsLiveData = new MediatorLiveData<>();

    public final FeedRepository feedRepository;
    public final PesticideRepository pesticideRepository;

    public AboutPathogenViewModel(@NonNull PathogenRepository pathogenRepository, @NonNull FeedRepository feedRepository, @NonNull PesticideRepository pesticideRepository) {
        this.feedRepository = feedRepository;
        this.pesticideRepository = pesticideRepository;

        // The repository is cast to PathogenRepositoryImpl, so another PathogenRepository
        // implementation would throw ClassCastException when the first key arrives. Only the
        // pathogen id is used here; the crop key is ignored.
        pathogenLiveData = Transformations.switchMap(pathogenIdAndCropKeyLiveData, input -> {
            int pathogenId = input.pathogenId;
            return ((PathogenRepositoryImpl) pathogenRepository).getPathogen(pathogenId);
        });
        postsLiveData = Transformations.switchMap(pathogenIdAndCropKeyLiveData, this::mapPosts);
        pesticidesLiveData = Transformations.switchMap(pathogenIdAndCropKeyLiveData, this::mapPathogenPesticides);

        // Every source triggers the same full rebuild, which reads the current values of all
        // three, so the order in which they emit does not change the final list.
        itemsLiveData.addSource(pathogenLiveData, input -> buildUiList());
        itemsLiveData.addSource(postsLiveData, input -> buildUiList());
        itemsLiveData.addSource(pesticidesLiveData, input -> buildUiList());
    }

    /**
     * Emits nothing until the pathogen resource exists. Loading, empty and failure states are
     * passed on with the list type. Success builds sections in a fixed order: symptoms, preventive
     * measures, chemical then biological preventive pesticides, triggers, and posts. Pesticides or
     * posts that are still loading or have not succeeded are left out, and a later emission from
     * their source rebuilds the list with them included.
     */
    public final void buildUiList() {
        final NetworkBoundResource<Pathogen> pathogenDataRes = pathogenLiveData.getValue();
        if (pathogenDataRes == null) {
            return;
        } else if (pathogenDataRes.isLoading()) {
            itemsLiveData.setValue(NetworkBoundResource.loading());
        } else if (pathogenDataRes.isEmpty()) {
            itemsLiveData.setValue(NetworkBoundResource.<List<PathogenDetailItem>>empty());
        } else if (pathogenDataRes.isFailure()) {
            itemsLiveData.setValue(NetworkBoundResource.<List<PathogenDetailItem>>error(pathogenDataRes.getThrowable()));
        } else if (pathogenDataRes.isSuccess()) {
            final PathogenDetailsItemsBuilder builder = new PathogenDetailsItemsBuilder();
            // The success payload is cast to PathogenData, so any other Pathogen type here would
            // throw ClassCastException.
            final PathogenData data = (PathogenData) pathogenDataRes.getData();

            String checkSymptom = data.pathogen.symptoms;
            // The symptom sub-heading shows the formatted bullet points, but it is added only when
            // the symptoms text itself is non-empty.
            if (!TextUtils.isEmpty(checkSymptom)) {
                builder.addSubHeadedTextItem(PathogenDetailItem.ContentType.NUTSHELL_CONTENT,
                        R.string.pathogen_details_check_symptoms, StringUtils.formatBulletPoints(data.pathogen.bulletPoints));
                builder.addTextItem(PathogenDetailItem.ContentType.SYMPTOMS_TEXT, checkSymptom);
            }

            // The preventive heading and text are added on every successful build, even when
            // preventiveMeasures is empty.
            builder.addSubHead(PathogenDetailItem.ContentType.PREVENTIVES_HEAD, R.string.pathogen_preventive);
            builder.addTextItem(PathogenDetailItem.ContentType.PREVENTIVE_TREATMENT_TEXT, StringUtils.formatBulletPoints(data.pathogen.preventiveMeasures));

            final NetworkBoundResource<PesticidesMapper> pesticideMapperRes = pesticidesLiveData.getValue();
            if (pesticideMapperRes != null && pesticideMapperRes.isSuccess()) {
                final PesticidesMapper pesticidesMapper = pesticideMapperRes.getData();
                // Only pesticides for the PREVENTIVE control method are shown. Chemical ones are
                // added before biological ones, even though the biological list is fetched first.
                List<Pesticide> biologicalChemicals = pesticidesMapper.getBiological(ControlMethod.PREVENTIVE);
                List<Pesticide> chemicals = pesticidesMapper.getChemicals(ControlMethod.PREVENTIVE);
                // A category's sub-heading appears only when the category has at least one
                // pesticide, so an empty category leaves no bare heading.
                if (!chemicals.isEmpty()) {
                    builder.addSubHead(PathogenDetailItem.ContentType.PESTICIDES_CHEMICAL_TITLE, R.string.pathogen_details_chemical_use_one);
                    for (Pesticide chemical : chemicals) {
                        builder.addPesticideItem(chemical);
                    }
                }

                if (!biologicalChemicals.isEmpty()) {
                    builder.addSubHead(PathogenDetailItem.ContentType.PESTICIDES_BIOLOGICAL_TITLE, R.string.pathogen_details_treatment_title);
                    for (Pesticide biologicalChemical : biologicalChemicals) {
                        builder.addPesticideItem(biologicalChemical);
                    }
                }
            }

            String trigger = data.pathogen.trigger;
            if (!TextUtils.isEmpty(trigger)) {
                builder.addSubHead(PathogenDetailItem.ContentType.TRIGGER_HEAD, R.string.pathogen_details_triggers);
                builder.addTextItem(PathogenDetailItem.ContentType.TRIGGER_CONTENT, trigger);
            }

            final NetworkBoundResource<List<RichPost>> postsRes = postsLiveData.getValue();
            if (postsRes != null && postsRes.isSuccess()) {
                final List<RichPost> posts = postsRes.getData();
                // The sort that follows reorders the posts list in place, so the list held by the
                // posts resource changes too. Comparing o2 before o1 gives descending createdAt:
                // posts created at 100 and 200 end up as 200 then 100.
                if (!posts.isEmpty()) {
                    builder.addSubHead(PathogenDetailItem.ContentType.POSTS, R.string.pathogen_details_related_posts);
                    // Newest posts first
                    Collections.sort(posts, (o1, o2) -> Long.compare(((PostData) o2.post).post.createdAt, ((PostData) o1.post).post.createdAt));
                    for (final RichPost richPost : posts) {
                        final PostData postData = (PostData) richPost.post;
                        final CommunityText communityText = new CommunityText(postData.post.text, postData.getTextLinks(), false);
                        // Posts are appended straight to the builder's itemList rather than
                        // through a builder method. Each is wrapped with a CommunityText built
                        // from the post text and its text links.
                        builder.itemList.add(new PathogenDetailsPostItem(richPost, communityText));
                    }
                }
            }
            // Published as success even when the pesticide or post sections are missing because
            // those sources are still loading.
            itemsLiveData.setValue(NetworkBoundResource.success(builder.itemList));
        }
    }


    /**
     * Uses setValue, so it must be called on the main thread. Every call, even with the same
     * values, creates a new key and restarts all three queries.
     */
    public void setPathogenIdAndCropKey(int pathogenId, @NonNull String cropKey) {
        pathogenIdAndCropKeyLiveData.setValue(new PathogenIdAndCropKey(pathogenId, cropKey));
    }

    public LiveData<NetworkBoundResource<List<PathogenDetailItem>>> getItems() {
        return itemsLiveData;
    }

    /**
     * A pathogen id equal to 999999 skips the pesticide query and returns
     * FinishedLiveData.getEmpty() instead. Any other id has its repository list mapped into a
     * PesticidesMapper by mapPesticidesRes.
     */
    public final LiveData<NetworkBoundResource<PesticidesMapper>> mapPathogenPesticides(PathogenIdAndCropKey pathogenIdAndCropKey) {
        final int pathogenId = pathogenIdAndCropKey.pathogenId;
        if (999999 == pathogenId) {
            return FinishedLiveData.getEmpty();
        } else {
            String cropKey = pathogenIdAndCropKey.cropKey;
            return Transformations.map(((PesticideRepositoryImpl) pesticideRepository).getPesticides(pathogenId, cropKey, null), this::mapPesticidesRes);
        }
    }

    @NonNull
    public final NetworkBoundResource<PesticidesMapper> mapPesticidesRes(@Nullable NetworkBoundResource<List<Pesticide>> networkBoundResource) {
        if (networkBoundResource == null || networkBoundResource.isLoading()) {
            return NetworkBoundResource.loading();
        } else if (networkBoundResource.isEmpty() || networkBoundResource.isFailure()) {
            return NetworkBoundResource.empty();
        } else {
            PesticidesMapper pesticidesMapper = new PesticidesMapper(1, 3);
            pesticidesMapper.map(networkBoundResource.getData());
            if (pesticidesMapper.isEmpty()) {
                return NetworkBoundResource.empty();
            } else {
                return NetworkBoundResource.success(pesticidesMapper);
            }
        }
    }

    /**
     * Reads related posts from the MY_COMMUNITY feed for the pathogen id, passing the crop key as
     * a one-element list. Both the repository and the filter it returns are cast to their Impl
     * classes to reach richPostListLiveData.
     */
    public final LiveData<NetworkBoundResource<List<RichPost>>> mapPosts(PathogenIdAndCropKey pathogenIdAndCropKey) {
        return ((FeedRepositoryImpl.FeedPostFilterImpl) ((FeedRepositoryImpl) feedRepository).getByPathogen(FeedType.MY_COMMUNITY, pathogenIdAndCropKey.pathogenId, Collections.singletonList(pathogenIdAndCropKey.cropKey), 5)).richPostListLiveData;
    }

    /**
     * Builds the view model from the three repository singletons; a class that
     * AboutPathogenViewModel cannot be assigned to gets an IllegalArgumentException.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(AboutPathogenViewModel.class)) {
                PathogenRepository pathogenRepository = PathogenRepositoryImpl.getInstance();
                FeedRepository feedRepository = FeedRepositoryImpl.getInstance();
                PesticideRepository pesticideRepository = PesticideRepositoryImpl.getInstance();
                return (T) new AboutPathogenViewModel(pathogenRepository, feedRepository, pesticideRepository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    /**
     * Declared as an inner class, so each instance also holds a reference to the enclosing view
     * model.
     */
    public class PathogenIdAndCropKey {
        public final int pathogenId;
        public final String cropKey;

        public PathogenIdAndCropKey(int pathogenId, String cropKey) {
            this.pathogenId = pathogenId;
            this.cropKey = cropKey;
        }
    }
}
