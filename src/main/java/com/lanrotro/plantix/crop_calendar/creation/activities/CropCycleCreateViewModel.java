/*
 * Runs a step-by-step questionnaire for creating a crop cycle. setCrop feeds hostLiveData, which
 * switchMaps to the repository's available cycle for that crop; that in turn seeds default
 * questions once and exposes userInputQuestionsLiveData. Answers go through the store methods into
 * userSelectedValues, where a sentinel marks open questions. next() opens the first open question
 * in comparator order. Each rebuild creates fresh models from questionPool, sorts them and
 * publishes a new QuestionData. createCropCycle reads the stored fields, so setCrop must have been
 * called first.
 */
package com.lanrotro.plantix.crop_calendar.creation.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.creation.model.CCCultivationTypeItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.CCExperienceItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.CCFarmingPracticeItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.CCPlotSizeItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.CCQuestionItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.CCSowingDateItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.CCTransplantingDateItemModel;
import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class CropCycleCreateViewModel extends ViewModel {
	/**
	 * Marks a question as still to be answered; a plain new Object equals only itself, so no
	 * stored answer can match it.
	 */
	private final Object NOT_SELECTED_VALUE = new Object();
	private final CropCalendarRepository repository = CropCalendarRepository.getInstance();
	private final MutableLiveData<Hosts> hostLiveData = new MutableLiveData<>();
	private final MutableLiveData<QuestionData> userInputQuestionsLiveData = new MutableLiveData<>();
	private final LiveData<AvailableCropCycleHost> availableCycleLiveData =
			Transformations.switchMap(hostLiveData, repository::getAvailableCropCycleFor);
	/**
	 * Defaults are seeded only while nothing has been published yet, so a later emission for a
	 * host does not wipe answers already given; every later step updates the returned live data.
	 */
	private final LiveData<QuestionData> questionsLiveData = Transformations.switchMap(availableCycleLiveData,
			host -> {
				if (userInputQuestionsLiveData.getValue() == null && host != null) {
					loadDefaultQuestions(host);
				}
				return userInputQuestionsLiveData;
			});
	private Hosts selectedCrop = null;
	private Date sowingDate = null;
	private CultivationType cultivationType = CultivationType.NONE;
	private FarmingPractice farmingPractice = FarmingPractice.NONE;
	private FarmerExperience farmerExperience = FarmerExperience.NONE;
	/**
	 * -1 means no size entered; createItem treats any value <= 0 as unanswered unless the unit is
	 * UNKNOWN.
	 */
	private double plotSize = -1.0;
	private PlotSizeUnit plotSizeUnit;
	/**
	 * The comparator order of this map is the order in which next() asks questions; keys removed
	 * from it are never asked, keys holding NOT_SELECTED_VALUE are still open.
	 */
	private SortedMap<CCQuestionItem, Object> userSelectedValues = new TreeMap<>(CCQuestionItem.COMPARATOR);
	/**
	 * Questions revealed so far; being a HashSet it has no order, which is why setValues sorts the
	 * built models.
	 */
	private final Set<CCQuestionItem> questionPool = new HashSet<>();
	private final List<CCQuestionItemModel> questions = new ArrayList<>();
	private Location location;
	private CCQuestionItem focusQuestionItem;
	private CCQuestionItemModel focusItemModel;
	private CCQuestionItemModel currentQuestion;
	/**
	 * 0 while questions remain and 1 once next() finds none; handed to each QuestionData.
	 */
	private int currentStep;
	private List<CultivationType> cultivationTypes;

	{
		// Starts from the unit last saved by storePlotSizeData, falling back to acres.
		this.plotSizeUnit = PlotSizeUnit.byId(PeatPreferences.PLOT_SIZE_UNIT.get(PlotSizeUnit.Acre.id));
	}

	LiveData<QuestionData> getQuestions() {
		return questionsLiveData;
	}

	void setCrop(@NonNull Hosts selectedCrop) {
		this.selectedCrop = selectedCrop;
		hostLiveData.setValue(this.selectedCrop);
	}

	/**
	 * Resets all state, marks every question open, then drops those the host's cultivation types
	 * make irrelevant. Example: types [transplanted] removes SOWING_DATE, fixes cultivationType
	 * and records it as answered, so FARMING_PRACTICE comes first. With both transplanted and
	 * direct_seeding present, both date keys are removed until storeCultivationType puts the
	 * matching one back.
	 */
	private void loadDefaultQuestions(@NonNull AvailableCropCycleHost host) {
		this.location = host.getLocation();
		this.cultivationTypes = new ArrayList<>(host.getCultivationTypes());
		forgetFocusItem();
		questionPool.clear();
		questions.clear();
		userSelectedValues.clear();

		for (CCQuestionItem item : CCQuestionItem.values()) {
			userSelectedValues.put(item, NOT_SELECTED_VALUE);
		}

		for (CultivationType type : cultivationTypes) {
			if (type.key.equals("transplanted")) {
				userSelectedValues.remove(CCQuestionItem.SOWING_DATE);
			}
			if (type.key.equals("direct_seeding")) {
				userSelectedValues.remove(CCQuestionItem.TRANSPLANTING_DATE);
			}
		}

		CCQuestionItem firstQuestion = CCQuestionItem.FARMING_PRACTICE;

		// Two or more types make the user choose, so that question comes first; with none, neither
		// the type question nor the transplanting date is asked.
		if (!cultivationTypes.isEmpty()) {
			if (cultivationTypes.size() > 1) {
				firstQuestion = CCQuestionItem.CULTIVATION_QUESTION;
			} else {
				cultivationType = cultivationTypes.get(0);
				userSelectedValues.put(CCQuestionItem.CULTIVATION_QUESTION, cultivationType);
			}
		} else {
			userSelectedValues.remove(CCQuestionItem.CULTIVATION_QUESTION);
			userSelectedValues.remove(CCQuestionItem.TRANSPLANTING_DATE);
		}

		questionPool.add(firstQuestion);
		showQuestion(firstQuestion);
	}

	@NonNull
	private CCQuestionItemModel createItem(@NonNull final CCQuestionItem type) {
		CCQuestionItemModel itemModel;
		switch (type) {
			case CULTIVATION_QUESTION:
				itemModel = new CCCultivationTypeItemModel(cultivationType, selectedCrop, cultivationTypes);
				itemModel.setState(cultivationType == CultivationType.NONE || selectedCrop == null ?
						CCQuestionItem.State.IDLE : CCQuestionItem.State.DONE);
				break;
			case FARMING_PRACTICE:
				itemModel = new CCFarmingPracticeItemModel(farmingPractice);
				itemModel.setState(farmingPractice == FarmingPractice.NONE ?
						CCQuestionItem.State.IDLE : CCQuestionItem.State.DONE);
				break;
			case FARMER_EXPERIENCE:
				itemModel = new CCExperienceItemModel(farmerExperience, selectedCrop);
				itemModel.setState(farmerExperience == FarmerExperience.NONE ?
						CCQuestionItem.State.IDLE : CCQuestionItem.State.DONE);
				break;
			case SOWING_DATE:
				itemModel = new CCSowingDateItemModel(sowingDate);
				itemModel.setState(sowingDate == null ? CCQuestionItem.State.IDLE : CCQuestionItem.State.DONE);
				break;
			case TRANSPLANTING_DATE:
				itemModel = new CCTransplantingDateItemModel(sowingDate);
				itemModel.setState(sowingDate == null ? CCQuestionItem.State.IDLE : CCQuestionItem.State.DONE);
				break;
			case PLOT_SIZE:
				itemModel = new CCPlotSizeItemModel(plotSize, plotSizeUnit);
				// Only a known unit with a size <= 0 counts as unanswered; an UNKNOWN unit is DONE
				// even without a size.
				itemModel.setState(plotSize <= 0 && plotSizeUnit != PlotSizeUnit.UNKNOWN ?
						CCQuestionItem.State.IDLE : CCQuestionItem.State.DONE);
				break;
			default:
				throw new IllegalArgumentException("Unknown itemModel for " + type);
		}

		if (focusItemModel == null && focusQuestionItem != null && focusQuestionItem == type) {
			focusItemModel = itemModel;
		}

		return itemModel;
	}

	/**
	 * Plot size is converted to hectares before storing. selectedCrop is dereferenced, so this
	 * needs setCrop to have run.
	 */
	String createCropCycle() {
		return repository.storeAndFetchCropCycle(
				selectedCrop.key,
				location,
				sowingDate,
				farmingPractice,
				cultivationType.key,
				farmerExperience,
				PlotSizeUnit.Hectare.convertFrom(plotSize, plotSizeUnit));
	}

	/**
	 * With an open question left, the step resets to 0 and that question opens; otherwise focus is
	 * dropped, the step becomes 1 and the current question is rebuilt as DONE.
	 */
	public void next() {
		CCQuestionItem nextQust = findNextQuestion();
		if (nextQust != null) {
			currentStep = 0;
			stepTo(nextQust);
		} else {
			forgetFocusItem();
			currentStep = 1;
			updateQuestions(CCQuestionItem.State.DONE);
		}
	}

	private void forgetFocusItem() {
		focusQuestionItem = null;
		focusItemModel = null;
	}

	/**
	 * Returns the first key in comparator order still holding the sentinel, or null when every
	 * remaining key is answered.
	 */
	private CCQuestionItem findNextQuestion() {
		for (Map.Entry<CCQuestionItem, Object> entry : userSelectedValues.entrySet()) {
			CCQuestionItem key = entry.getKey();
			Object value = entry.getValue();
			if (NOT_SELECTED_VALUE.equals(value)) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Returns false when the current question is first in the list, or when it is null or not in
	 * the list: indexOf then gives -1, which makes previo negative.
	 */
	boolean stepBack() {
		forgetFocusItem();
		CCQuestionItemModel questionBefore = getQuestionBefore(currentQuestion);
		if (questionBefore != null) {
			stepTo(questionBefore);
			return true;
		}
		return false;
	}

	private CCQuestionItemModel getQuestionBefore(@Nullable CCQuestionItemModel item) {
		int currentPosition = questions.indexOf(item);
		int previo = currentPosition - 1;
		if (previo >= 0) {
			return questions.get(previo);
		} else {
			return null;
		}
	}

	void stepTo(CCQuestionItemModel itemModel) {
		stepTo(itemModel.getQuestionType());
	}

	/**
	 * Focus is set before the models are built so createItem captures the matching one; OPEN then
	 * overrides the state createItem gave it.
	 */
	private void showQuestion(CCQuestionItem type) {
		focusQuestionItem = type;
		questions.clear();
		for (CCQuestionItem item : questionPool) {
			final CCQuestionItemModel calendarItem = createItem(item);
			questions.add(calendarItem);
			if (type == item) {
				currentQuestion = calendarItem;
			}
		}


		if (currentQuestion != null) {
			currentQuestion.setState(CCQuestionItem.State.OPEN);
		}
		setValues();
	}

	/**
	 * A null state leaves every model as createItem set it, as closeQuestions needs.
	 * currentQuestion is moved to the model in the new list so getQuestionBefore can find it with
	 * indexOf.
	 */
	private void updateQuestions(@Nullable CCQuestionItem.State state) {
		questions.clear();
		for (CCQuestionItem item : questionPool) {
			final CCQuestionItemModel questionItem = createItem(item);
			questions.add(questionItem);
			if (currentQuestion != null && state != null && item == currentQuestion.getQuestionType()) {
				questionItem.setState(state);
				currentQuestion = questionItem;
			}
		}
		setValues();
	}

	/**
	 * Sorting gives the same order next() asks in. The QuestionData wraps this same list object,
	 * so later rebuilds clear and refill the list an earlier snapshot holds.
	 */
	private void setValues() {
		// sort
		Collections.sort(questions, (firstItem, secondItem) ->
				CCQuestionItem.COMPARATOR.compare(firstItem.getQuestionType(), secondItem.getQuestionType()));
		QuestionData data = QuestionData.forQuestion(currentStep, questions);
		if (focusItemModel != null) {
			// Stays -1 when no model has focus.
			data.focusQuestionPosition = questions.indexOf(focusItemModel);
		}
		userInputQuestionsLiveData.setValue(data);
	}

	/**
	 * Adding to the pool keeps the question listed in every later rebuild.
	 */
	private void stepTo(@NonNull CCQuestionItem type) {
		forgetFocusItem();
		questionPool.add(type);
		showQuestion(type);
	}

	/**
	 * The date is stored as the transplanting answer for transplanted crops and as the sowing
	 * answer otherwise. Nothing is republished here; next or closeQuestions refreshes the view.
	 */
	void storeSowingDate(@NonNull Date date) {
		sowingDate = date;
		if (this.cultivationType.key.equals("transplanted")) {
			userSelectedValues.put(CCQuestionItem.TRANSPLANTING_DATE, date);
		} else {
			userSelectedValues.put(CCQuestionItem.SOWING_DATE, date);
		}

	}

	/**
	 * Switching type swaps which date question is open and resets it to the sentinel. sowingDate
	 * keeps its old value, so createItem can still build the date model as DONE. Other type keys
	 * leave the date entries as they are.
	 */
	void storeCultivationType(@NonNull CultivationType cultivationType) {
		this.cultivationType = cultivationType;
		userSelectedValues.put(CCQuestionItem.CULTIVATION_QUESTION, cultivationType);
		if (this.cultivationType.key.equals("transplanted")) {
			userSelectedValues.remove(CCQuestionItem.SOWING_DATE);
			userSelectedValues.put(CCQuestionItem.TRANSPLANTING_DATE, NOT_SELECTED_VALUE);
		}
		if (this.cultivationType.key.equals("direct_seeding")) {
			userSelectedValues.remove(CCQuestionItem.TRANSPLANTING_DATE);
			userSelectedValues.put(CCQuestionItem.SOWING_DATE, NOT_SELECTED_VALUE);
		}
	}

	void storeFarmingPractice(@NonNull FarmingPractice farmingPractice) {
		this.farmingPractice = farmingPractice;
		userSelectedValues.put(CCQuestionItem.FARMING_PRACTICE, farmingPractice);
	}

	void closeQuestions() {
		forgetFocusItem();
		currentQuestion = null;
		updateQuestions(null);
	}

	void storeFarmingExperience(@NonNull FarmerExperience farmerExperience) {
		this.farmerExperience = farmerExperience;
		userSelectedValues.put(CCQuestionItem.FARMER_EXPERIENCE, farmerExperience);
	}

	/**
	 * Any size, even <= 0, counts as an answer for next(). The unit is saved for later sessions
	 * unless it is UNKNOWN.
	 */
	void storePlotSizeData(double plotSize, @NonNull PlotSizeUnit plotSizeUnit) {
		this.plotSize = plotSize;
		this.plotSizeUnit = plotSizeUnit;
		userSelectedValues.put(CCQuestionItem.PLOT_SIZE, plotSize);
		if (plotSizeUnit != PlotSizeUnit.UNKNOWN) {
			PeatPreferences.PLOT_SIZE_UNIT.set(plotSizeUnit.id);
		}
	}

	public CultivationType getCultivationType() {
		return cultivationType;
	}

	/**
	 * Snapshot of the step, the question list and the focused position, which is -1 when nothing
	 * is focused; setValues in the outer class writes the position.
	 */
	public static class QuestionData {
		private final int step;
		private final List<CCQuestionItemModel> questions;
		private int focusQuestionPosition = -1;

		private QuestionData(int step, List<CCQuestionItemModel> questions) {
			this.step = step;
			this.questions = questions;
		}

		static QuestionData forQuestion(int step, List<CCQuestionItemModel> questions) {
			return new QuestionData(step, questions);
		}

		int getStep() {
			return step;
		}

		public List<CCQuestionItemModel> getQuestions() {
			return questions;
		}

		int getFocusQuestionPosition() {
			return focusQuestionPosition;
		}
	}
}
