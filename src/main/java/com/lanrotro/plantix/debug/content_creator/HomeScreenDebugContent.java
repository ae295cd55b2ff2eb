/*
 * Builds debug rows for the home, account, survey and crop color screens. Most handlers write a
 * preference, a static field or repository LiveData, then show a toast and either restart the main
 * activity stack or offer the restart snackbar, so the change is picked up by screens that read it
 * afterwards. The news and blog buttons cast the injected repository to AccountInfoRepositoryImpl,
 * so they depend on InjectorUtils returning that class.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.activities.DebugCropColorActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl;

import java.util.List;

public class HomeScreenDebugContent extends DebugContentCreator {

	public HomeScreenDebugContent(QaDebugActivity activity) {
		super(activity);
	}

	@SuppressLint("VisibleForTests")
	@Override
	public List<DebugItem> createContentList(QaDebugActivity activity) {
		final DebugItemListBuilder builder = new DebugItemListBuilder();

		builder.addHead2("Home screen");
		builder.addText("Set up specific items in the Home tab, shown at home screen via 'Your Crops'.");
		builder.addHead3("Pathogen DeepLink BottomSheet");
		builder.addButton("Show BottomSheet", v -> {
			// The force flag is stored before the view intent is sent, so it is already set when
			// any activity started by the link reads it. FLAG_ACTIVITY_NEW_TASK starts the target
			// in a new task.
			PeatPreferences.HOME_DEBUG_FORCE_SHOW_DEEPLINK_POPUP.set(true);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://crops.example/plant-disease/de/200055/cucumber-mosaic-virus-of-pepper/pepper#treat_now")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		});
		builder.addDivider();

		builder.addHead2("Account screen");
		builder.addText("Set up specific items in the Account page, shown at home screen via 'Account Tab'.");
		builder.addHead3("Red Dot");
		builder.addButton("Show Red Dot", v -> {
			PeatPreferences.SHOW_ACCOUNT_TAB_RED_DOT.set(true);
			Toast.makeText(activity, "Red dot activated.", Toast.LENGTH_SHORT).show();
			// Starts the main stack with clearTask set and screen 0 selected; the two survey
			// buttons below use the same sequence.
			MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
			stackBuilder.clearTask = true;
			stackBuilder.setScreen(0);
			stackBuilder.start();
		});
		builder.addHead3("News & Blog");
		builder.addButton("Set News test url", v -> {
			// The cast throws ClassCastException if the injected repository is any other
			// implementation. setValue runs on the main thread here because click handlers run on
			// that thread.
			AccountInfoRepositoryImpl repository = (AccountInfoRepositoryImpl) InjectorUtils.getAccountActivityRepository();
			repository.newsUrlLiveData.setValue("https://youtu.be/DLzxrzFCyOs");
			Toast.makeText(activity, "News url set", Toast.LENGTH_SHORT).show();
		});
		builder.addButton("Set Blog test url", v -> {
			AccountInfoRepositoryImpl repository = (AccountInfoRepositoryImpl) InjectorUtils.getAccountActivityRepository();
			repository.blogUrlLiveData.setValue("https://www.youtube.com/watch?v=XPmBnnon0Ek");
			Toast.makeText(activity, "News url set", Toast.LENGTH_SHORT).show();
		});
		builder.addButton("Clear News test url", v -> {
			AccountInfoRepositoryImpl repository = (AccountInfoRepositoryImpl) InjectorUtils.getAccountActivityRepository();
			// Clearing copies the repository's current remoteNewsUrl value back into
			// newsUrlLiveData rather than emptying it, which replaces the test url.
			repository.newsUrlLiveData.setValue(repository.remoteNewsUrl.getValue());
			Toast.makeText(activity, "Reset", Toast.LENGTH_SHORT).show();
		});
		builder.addButton("Clear Blog test url", v -> {
			AccountInfoRepositoryImpl repository = (AccountInfoRepositoryImpl) InjectorUtils.getAccountActivityRepository();
			// Same as the news clear: the blog LiveData goes back to the value currently held in
			// remoteBlogUrl.
			repository.blogUrlLiveData.setValue(repository.remoteBlogUrl.getValue());
			Toast.makeText(activity, "Reset", Toast.LENGTH_SHORT).show();
		});

		builder.addHead3("Surveys");
		builder.addButton("Set test url (Youtube link)", v -> {
			// A static field, so the test url holds for this process. It survives the stack
			// restart that follows but is lost when the process ends.
			AccountInfoRepositoryImpl.testSurveyUrl = "https://youtu.be/DLzxrzFCyOs";
			Toast.makeText(activity, "Survey url set", Toast.LENGTH_SHORT).show();
			MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
			stackBuilder.clearTask = true;
			stackBuilder.setScreen(0);
			stackBuilder.start();
		});
		builder.addButton("Set test url (Company website)", v -> {
			AccountInfoRepositoryImpl.testSurveyUrl = "https://company.example/";
			Toast.makeText(activity, "Survey url set", Toast.LENGTH_SHORT).show();
			MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
			stackBuilder.clearTask = true;
			stackBuilder.setScreen(0);
			stackBuilder.start();
		});
		builder.addButton("Clear last done url", v -> {
			// The two clear buttons only remove stored survey urls and offer the restart snackbar;
			// they do not restart the stack themselves.
			PeatPreferences.SURVEY_LAST_DONE_URL.remove();
			Toast.makeText(activity, "Removed last done url", Toast.LENGTH_SHORT).show();
			activity.showRestartSnackbar(v);
		});
		builder.addButton("Clear last checked url", v -> {
			PeatPreferences.SURVEY_LAST_CHECKED_URL.remove();
			Toast.makeText(activity, "Reset", Toast.LENGTH_SHORT).show();
			activity.showRestartSnackbar(v);
		});
		builder.addDivider();

		builder.addHead2("Crop colors");
		builder.addHideableText("Opens a crop colors activity, presents colors, used for all active crops in Plantix. " +
				"This coloring is e.g. shown on home and advisory.\n" +
				"\n" +
				"Note: This area just shows the colors, you can change coloring there a little bit, but this has no influences to the app itself (does not change the actual colors).");
		builder.addButton("Open Crop colors", v -> {
			// Starts DebugCropColorActivity from the clicked view's context. As the text above
			// states, changes made there do not alter the colors the app actually uses.
			v.getContext().startActivity(new Intent(v.getContext(), DebugCropColorActivity.class));
		});
		return builder.build();
	}
}
