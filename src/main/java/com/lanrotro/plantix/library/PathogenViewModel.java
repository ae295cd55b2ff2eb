/*
 * Turns a pathogen id and an optional crop key into one resource of screen rows for the pathogen
 * details screen. The id drives the pathogen load through a switchMap. The id and the crop are
 * joined into a PathogenIdAndCrop that drives the product load. buildDetails then merges the
 * pathogen, the products, the selected tab and the crop into rows whenever any of them changes.
 * Nothing is requested until setPathogenId has been called and getPathogenDetails is observed,
 * because the mediators only listen to their sources while they have an active observer.
 */
package com.lanrotro.plantix.library;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.database.repositories.operator.OperatorAction;
import com.lanrotro.plantix.database.repositories.operator.OperatorRepositoryImpl;
import com.lanrotro.plantix.database.repositories.pesticides.PesticideRepositoryImpl;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.plant_protection.ControlMethod;
import com.lanrotro.plantix.library.data.PesticidesMapper;
import com.lanrotro.plantix.library.model.pathogen_details.HeadItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsHeadItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsItemsBuilder;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenTabsItem;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.PathogenImage;
import com.lanrotro.plantix.util.StringUtils;
import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a pathogen of the library with its products for the selected crop and builds the rows of
 * PathogenDetailActivity: the head, the symptoms and the tabs "treat now" and "preventive" with
 * the content of the selected tab.
 */
public class PathogenViewModel extends ViewModel {

    /** Index of the "treat now" tab, as deep links preselect it. */
    public static final int TAB_TREAT_NOW = 0;
    /** Index of the "preventive" tab, as deep links preselect it. */
    public static final int TAB_PREVENTIVE = 1;

    /**
     * Pathogen id that stands for no real pathogen; no products are requested for it.
     */
    private static final int PATHOGEN_ID_WITHOUT_PRODUCTS = 999999;

    /**
     * True when the screen was opened without a crop.
     */
    public final boolean isOpenedWithoutCrop;

    /**
     * Has no value until setPathogenId, so the pathogen switchMap and the product pair both wait
     * for it.
     */
    public final MutableLiveData<Integer> pathogenIdLiveData = new MutableLiveData<>();
    /**
     * A null key means no crop: the head gets a null crop and loadPesticides requests no products.
     */
    public final MutableLiveData<String> cropLiveData = new MutableLiveData<>();
    /**
     * The selected tab; TabsDelegate writes it directly.
     */
    public final MutableLiveData<Integer> tabSelection = new MutableLiveData<>();
    /**
     * Whether the user asked for the symptoms of a healthy plant. The library's pathogen carries
     * no such symptoms, so the rows do not change with it.
     */
    public final MutableLiveData<Boolean> showHealthySymptoms = new MutableLiveData<>();

    /**
     * Each new id swaps in a fresh repository LiveData and drops the previous one, so a late
     * result for an earlier id never reaches the rows.
     */
    public final LiveData<NetworkBoundResource<Pathogen>> pathogenLiveData;
    /**
     * Rebuilt on every new PathogenIdAndCrop; holds loading, empty or a success with at least one
     * product, as mapPesticides produces them.
     */
    public final LiveData<NetworkBoundResource<PesticidesMapper>> pesticidesLiveData;
    /**
     * Only set once an id is known; see updatePathogenIdAndCrop.
     */
    public final MediatorLiveData<PathogenIdAndCrop> pathogenIdAndCropLiveData = new MediatorLiveData<>();
    /**
     * The single output of the screen, written only by buildDetails.
     */
    public final MediatorLiveData<NetworkBoundResource<PathogenDetails>> pathogenDetailsLiveData = new MediatorLiveData<>();
    /**
     * Written only in the constructor, so it keeps the operator action as read at creation.
     */
    public final MutableLiveData<OperatorAction> operatorActionLiveData = new MutableLiveData<>();

    public PathogenViewModel(boolean isOpenedWithoutCrop) {
        this.isOpenedWithoutCrop = isOpenedWithoutCrop;

        // The repository emits the current pathogen type, and toLibraryPathogen rewraps each
        // emission, including loading and failure states, as the older type.
        pathogenLiveData = Transformations.switchMap(pathogenIdLiveData,
                pathogenId -> Transformations.map(InjectorUtils.getPathogenRepo().getPathogen(pathogenId), PathogenViewModel::toLibraryPathogen));

        // The products depend on both the pathogen and the crop.
        pathogenIdAndCropLiveData.addSource(pathogenIdLiveData, id -> updatePathogenIdAndCrop());
        // When setCrop runs before setPathogenId, this source fires but the pair is not emitted
        // until the id arrives. The id then brings the crop along.
        pathogenIdAndCropLiveData.addSource(cropLiveData, crop -> updatePathogenIdAndCrop());
        // A MutableLiveData dispatches every setValue, even with an equal value, so each pair
        // emitted here starts a new product request.
        pesticidesLiveData = Transformations.switchMap(pathogenIdAndCropLiveData, this::loadPesticides);

        // buildDetails reads the current value of every source itself, so the order in which these
        // four sources fire does not matter.
        pathogenDetailsLiveData.addSource(pathogenLiveData, input -> buildDetails());
        pathogenDetailsLiveData.addSource(pesticidesLiveData, input -> buildDetails());
        pathogenDetailsLiveData.addSource(tabSelection, input -> buildDetails());
        pathogenDetailsLiveData.addSource(cropLiveData, input -> buildDetails());

        // Read once here; nothing in this class updates it later.
        operatorActionLiveData.setValue(((OperatorRepositoryImpl) OperatorRepositoryImpl.getInstance()).getOperatorAction());
    }

    public void setPathogenId(int pathogenId) {
        Integer current = pathogenIdLiveData.getValue();
        // Setting the same id again is skipped, so the pathogen and its products are not requested
        // twice. For example, setPathogenId(42) followed by setPathogenId(42) loads once.
        if (current == null || current != pathogenId) {
            pathogenIdLiveData.setValue(pathogenId);
        }
    }

    /**
     * A null crop shows the pathogen for all of its crops.
     */
    public void setCrop(@Nullable String cropKey) {
        // Unlike setPathogenId, this does not skip an unchanged key: the same key again rebuilds
        // the rows and requests the products again.
        cropLiveData.setValue(cropKey);
    }

    /**
     * A tab outside the known ones (such as -1 for "none given") selects "treat now".
     */
    public void selectTab(int tab) {
        // selectTab(1) stores 1, while selectTab(0), selectTab(-1) and selectTab(7) all store 0.
        tabSelection.setValue(tab == TAB_PREVENTIVE ? TAB_PREVENTIVE : TAB_TREAT_NOW);
    }

    public void showSymptoms(boolean showHealthySymptoms) {
        this.showHealthySymptoms.setValue(showHealthySymptoms);
    }

    public LiveData<NetworkBoundResource<PathogenDetails>> getPathogenDetails() {
        return pathogenDetailsLiveData;
    }

    public LiveData<OperatorAction> getOperatorAction() {
        return operatorActionLiveData;
    }

    /**
     * Emits only when an id is set; the crop part may be null.
     */
    private void updatePathogenIdAndCrop() {
        Integer pathogenId = pathogenIdLiveData.getValue();
        if (pathogenId != null) {
            pathogenIdAndCropLiveData.setValue(new PathogenIdAndCrop(pathogenId, cropLiveData.getValue()));
        }
    }

    private LiveData<NetworkBoundResource<PesticidesMapper>> loadPesticides(PathogenIdAndCrop pathogenIdAndCrop) {
        // Products are only known per crop.
        if (pathogenIdAndCrop.cropKey == null || pathogenIdAndCrop.pathogenId == PATHOGEN_ID_WITHOUT_PRODUCTS) {
            // No request is made here. addPesticides adds rows only for a success resource, so
            // both tabs then show no products.
            return FinishedLiveData.getEmpty();
        }
        // Each emission of the repository's product list is converted by mapPesticides.
        return Transformations.map(
                ((PesticideRepositoryImpl) PesticideRepositoryImpl.getInstance()).getPesticides(pathogenIdAndCrop.pathogenId, pathogenIdAndCrop.cropKey, null),
                this::mapPesticides
        );
    }

    /**
     * A failure of the products is folded into empty: the tabs then show no products.
     */
    @NonNull
    private NetworkBoundResource<PesticidesMapper> mapPesticides(@Nullable NetworkBoundResource<List<Pesticide>> resource) {
        // A missing resource counts as still loading.
        if (resource == null || resource.isLoading()) {
            return NetworkBoundResource.loading();
        } else if (resource.isEmpty() || resource.isFailure()) {
            return NetworkBoundResource.empty();
        }
        PesticidesMapper pesticidesMapper = new PesticidesMapper(1, 3);
        pesticidesMapper.map(resource.getData());
        // If the mapper keeps none of the returned products, the result is empty rather than a
        // success with nothing to show.
        return pesticidesMapper.isEmpty() ? NetworkBoundResource.empty() : NetworkBoundResource.success(pesticidesMapper);
    }

    /**
     * The pathogen decides the state of the whole screen; the products only add rows. Runs on the
     * main thread, as every source is a LiveData.
     */
    private void buildDetails() {
        NetworkBoundResource<Pathogen> pathogenResource = pathogenLiveData.getValue();
        // Until the pathogen resource arrives, changes of tab, crop or products leave the rows as
        // they are.
        if (pathogenResource == null) {
            return;
        }
        // While the pathogen loads, the whole screen is loading, even if products are already
        // there.
        if (pathogenResource.isLoading()) {
            pathogenDetailsLiveData.setValue(NetworkBoundResource.loading());
        } else if (pathogenResource.isEmpty()) {
            pathogenDetailsLiveData.setValue(NetworkBoundResource.empty());
        } else if (pathogenResource.isFailure()) {
            // The pathogen's throwable is passed on as it is, so the screen can show its error.
            pathogenDetailsLiveData.setValue(NetworkBoundResource.error(pathogenResource.getThrowable()));
        } else if (pathogenResource.isSuccess()) {
            Pathogen pathogen = pathogenResource.getData();
            // The rows are rebuilt from scratch on every trigger, for example on each tab switch;
            // PathogenDetailAdapter.updateItems diffs them against the rows already shown.
            pathogenDetailsLiveData.setValue(NetworkBoundResource.success(new PathogenDetails(pathogen, buildItems(pathogen))));
        }
    }

    /**
     * Row order: the head, then the symptoms block if there are symptoms, then the tab strip, then
     * the content of the selected tab.
     */
    private List<PathogenDetailItem> buildItems(@NonNull Pathogen pathogen) {
        String cropKey = cropLiveData.getValue();
        PathogenDetailsItemsBuilder builder = new PathogenDetailsItemsBuilder();
        // The crop key may be null here when the screen shows the pathogen for all of its crops.
        builder.itemList.add(new PathogenDetailsHeadItem(pathogen, cropKey));

        String symptoms = pathogen.getSymptoms();
        // TextUtils.isEmpty covers both null and an empty string. Without symptoms, the whole
        // block is left out, bullet points included.
        if (!TextUtils.isEmpty(symptoms)) {
            builder.itemList.add(new HeadItem(PathogenDetailItem.ContentType.NUTSHELL_CONTENT, R.string.pathogen_details_check_symptoms));
            builder.addTextItem(PathogenDetailItem.ContentType.NUTSHELL_CONTENT, StringUtils.formatBulletPoints(pathogen.getBulletPoints()));
            builder.addTextItem(PathogenDetailItem.ContentType.SYMPTOMS_TEXT, symptoms);
        }

        Integer selectedTab = tabSelection.getValue();
        // If selectTab was never called, the tab value is null and treat now is shown.
        int tab = selectedTab == null ? TAB_TREAT_NOW : selectedTab;
        // An inner class of this builder instance, so its content belongs to this one builder.
        PathogenDetailsItemsBuilder.TabContentBuilder tabContent = builder.new TabContentBuilder(PathogenDetailItem.ContentType.TREATMENT_TEXT_2);
        // Both tabs are always listed, in the order of the TAB_ constants, so the indices 0 and 1
        // line up with them.
        tabContent.tabs.add(new PathogenTabsItem.Tab(PathogenDetailItem.ContentType.TREATMENT_TEXT_2,
                App.getLocalizedString(R.string.pathogen_details_tab_treat_now)));
        tabContent.tabs.add(new PathogenTabsItem.Tab(PathogenDetailItem.ContentType.PREVENTIVE_TREATMENT_TEXT,
                App.getLocalizedString(R.string.pathogen_details_tab_preventive)));

        // Only the selected tab's content is built. A switch reaches buildDetails through the
        // tabSelection source and rebuilds the list.
        if (tab == TAB_TREAT_NOW) {
            String alternativeTreatment = pathogen.getAlternativeTreatment();
            if (!TextUtils.isEmpty(alternativeTreatment)) {
                // The alternative treatment is shown only on the treat now tab, before the
                // products.
                tabContent.addSubHeadedTextContent(PathogenDetailItem.ContentType.TREATMENT_TEXT_2,
                        R.string.pathogen_alternative_treatment, alternativeTreatment);
            }
            // Treat now lists the curative products and preventive lists the preventive ones; the
            // same product resource serves both tabs.
            addPesticides(tabContent, ControlMethod.CURATIVE);
        } else {
            addPesticides(tabContent, ControlMethod.PREVENTIVE);
        }

        // The strip carries the selected index, so it can highlight the tab whose content follows.
        builder.itemList.add(new PathogenTabsItem(tabContent.tabs, tab));
        builder.itemList.addAll(tabContent.buildSwitchableItems(tab));
        // Returns a new list, so the adapter holds a list separate from the builder's.
        return new ArrayList<>(builder.itemList);
    }

    /**
     * Chemical products come before biological ones. While the products load, none are shown.
     */
    private void addPesticides(PathogenDetailsItemsBuilder.TabContentBuilder tabContent, ControlMethod controlMethod) {
        // Reads whatever product resource is current. When products arrive later, buildDetails
        // runs again through the pesticidesLiveData source.
        NetworkBoundResource<PesticidesMapper> pesticidesResource = pesticidesLiveData.getValue();
        // Empty and loading results both add nothing, so the tab shows no product rows.
        if (pesticidesResource == null || !pesticidesResource.isSuccess()) {
            return;
        }
        PesticidesMapper pesticidesMapper = pesticidesResource.getData();
        // A sub-heading is added only when its list has products, so an empty group shows no
        // title.
        List<Pesticide> chemicals = pesticidesMapper.getChemicals(controlMethod);
        if (!chemicals.isEmpty()) {
            tabContent.addSubHead(PathogenDetailItem.ContentType.PESTICIDES_CHEMICAL_TITLE, R.string.pathogen_details_chemical_use_one);
            for (Pesticide chemical : chemicals) {
                tabContent.addPesticideItem(chemical);
            }
        }
        List<Pesticide> biologicals = pesticidesMapper.getBiological(controlMethod);
        if (!biologicals.isEmpty()) {
            tabContent.addSubHead(PathogenDetailItem.ContentType.PESTICIDES_BIOLOGICAL_TITLE, R.string.pathogen_details_treatment_title);
            for (Pesticide biological : biologicals) {
                tabContent.addPesticideItem(biological);
            }
        }
    }

    /**
     * The repository gives the current pathogen; the rows and the screen read the older pathogen
     * type.
     */
    static NetworkBoundResource<Pathogen> toLibraryPathogen(NetworkBoundResource<com.lanrotro.plantix.domain.pathogens.Pathogen> resource) {
        // Checked in this order: success, failure, empty. Any other state, loading included, falls
        // through to loading.
        if (resource.isSuccess()) {
            return NetworkBoundResource.success(new LibraryPathogen(resource.getData()));
        } else if (resource.isFailure()) {
            return NetworkBoundResource.error(resource.getThrowable());
        } else if (resource.isEmpty()) {
            return NetworkBoundResource.empty();
        }
        return NetworkBoundResource.loading();
    }

    /**
     * A current pathogen as the older pathogen type.
     */
    static final class LibraryPathogen implements Pathogen {
        /**
         * Every getter except getPathogenImages reads from this pathogen on each call.
         */
        private final com.lanrotro.plantix.domain.pathogens.Pathogen pathogen;
        /**
         * Converted once in the constructor, so getPathogenImages returns the same list on every
         * call.
         */
        private final List<PathogenImage> pathogenImages;

        LibraryPathogen(com.lanrotro.plantix.domain.pathogens.Pathogen pathogen) {
            this.pathogen = pathogen;
            // Sized to the image count, since exactly one wrapper is added per image.
            this.pathogenImages = new ArrayList<>(pathogen.getPathogenImages().size());
            for (com.lanrotro.plantix.domain.pathogens.PathogenImage image : pathogen.getPathogenImages()) {
                // Each wrapper reads the crop id and the image names from its source image on
                // every call.
                pathogenImages.add(new PathogenImage() {
                    @Override
                    public String getCropId() {
                        return image.getCropId();
                    }

                    @Override
                    public List<String> getImageNames() {
                        return image.getImageNames();
                    }
                });
            }
        }

        @Override
        public int getId() {
            return pathogen.getId();
        }

        @Override
        public boolean isTranslated() {
            return pathogen.isTranslated();
        }

        @Override
        public String getName() {
            return pathogen.getName();
        }

        @Override
        public String getNameEn() {
            return pathogen.getNameEn();
        }

        @Override
        public String getScientificName() {
            return pathogen.getScientificName();
        }

        @Override
        public String getPathogenClass() {
            return pathogen.getPathogenClass();
        }

        @Override
        public String getDefaultImageName() {
            return pathogen.getDefaultImageName();
        }

        @Override
        public List<PathogenImage> getPathogenImages() {
            return pathogenImages;
        }

        @Override
        public String getSymptoms() {
            return pathogen.getSymptoms();
        }

        @Override
        public List<String> getBulletPoints() {
            return pathogen.getBulletPoints();
        }

        @Override
        public String getAlternativeTreatment() {
            return pathogen.getAlternativeTreatment();
        }
    }

    /**
     * The loaded pathogen with the rows built for it.
     */
    public static class PathogenDetails {
        /**
         * The pathogen the rows were built from, passed along with them.
         */
        public final Pathogen pathogen;
        public final List<PathogenDetailItem> items;

        public PathogenDetails(Pathogen pathogen, List<PathogenDetailItem> items) {
            this.pathogen = pathogen;
            this.items = items;
        }
    }

    /**
     * The key of one product request: the pathogen id together with the crop key, which may be
     * null.
     */
    public static class PathogenIdAndCrop {
        public final int pathogenId;
        @Nullable
        public final String cropKey;

        public PathogenIdAndCrop(int pathogenId, @Nullable String cropKey) {
            this.pathogenId = pathogenId;
            this.cropKey = cropKey;
        }
    }

    /**
     * Needed because the view model's constructor takes isOpenedWithoutCrop, which the default
     * factory cannot supply.
     */
    public static class Factory implements ViewModelProvider.Factory {
        public final boolean isOpenedWithoutCrop;

        public Factory(boolean isOpenedWithoutCrop) {
            this.isOpenedWithoutCrop = isOpenedWithoutCrop;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts a supertype such as ViewModel; that request gets a
            // PathogenViewModel too.
            if (modelClass.isAssignableFrom(PathogenViewModel.class)) {
                return (T) new PathogenViewModel(isOpenedWithoutCrop);
            }
            // Any unrelated class is refused here, rather than being handed the wrong view model.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
