/*
 * Builds the reputation rows for a user profile from a UserReputation. One set covers answers
 * (marked as solved, solved problem) and one covers votes (post votes, answer votes, down votes
 * given). Each row pairs the user's point total with an icon, a title, a body text resource, and a
 * content title whose embedded point values are coloured by sign. LinkedHashSet keeps insertion
 * order, which becomes the row order in showItems.
 */
package com.lanrotro.plantix.forum.user.ui;

import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.forum.backend.user.UserReputation;

import java.util.LinkedHashSet;
import java.util.Set;

class ReputationUiFactory {

     /**
      * ReputationUiItem does not override equals, so set membership is by identity and every new
      * item is kept.
      */
     static Set<ReputationItemListView.ReputationUiItem> createAnswerViews(UserReputation reputation) {
        Set<ReputationItemListView.ReputationUiItem> uiItems = new LinkedHashSet<>();
        uiItems.add(createMarkedAsSolvedPointsView(reputation));
        uiItems.add(createSolvedProblemPointsView(reputation));
        return uiItems;
    }

    /**
     * Row order: post votes, then answer votes, then down votes given.
     */
    static Set<ReputationItemListView.ReputationUiItem> createUpAndDownVoteViews(UserReputation reputation) {
        Set<ReputationItemListView.ReputationUiItem> uiItems = new LinkedHashSet<>();
        uiItems.add(createPostVotesView(reputation));
        uiItems.add(createAnswerVotesView(reputation));
        uiItems.add(createUserDownVotesView(reputation));
        return uiItems;
    }

    /**
     * The content title embeds a fixed 15 points, shown in colorSecondary.
     */
    private static ReputationItemListView.ReputationUiItem createMarkedAsSolvedPointsView(UserReputation reputation) {
        return new ReputationItemListView.ReputationUiItem(
                reputation.getPostMarkedAsSolved(),
                R.drawable.ic_solved_marked,
                com.peat.GartenBank.R.string.profile_reputation_user_marked_solution,
                createSingleFormattedSpannable(com.peat.GartenBank.R.string.profile_reputation_user_marked_solved_title, 15),
                com.peat.GartenBank.R.string.profile_reputation_user_marked_solved_text
        );
    }

    private static ReputationItemListView.ReputationUiItem createSolvedProblemPointsView(UserReputation reputation) {
        return new ReputationItemListView.ReputationUiItem(
                reputation.getSolvingAnswer(),
                R.drawable.ic_profile_votes_solved,
                com.peat.GartenBank.R.string.profile_reputation_user_answer_marked_as_solution,
                createSingleFormattedSpannable(com.peat.GartenBank.R.string.profile_reputation_user_solved_problem_title, 15),
                com.peat.GartenBank.R.string.profile_reputation_user_solved_problem_text
        );
    }

    /**
     * The embedded -1 is negative, so it is coloured red.
     */
    private static ReputationItemListView.ReputationUiItem createUserDownVotesView(UserReputation reputation) {
        return new ReputationItemListView.ReputationUiItem(
                reputation.getPostDownvoteDone(),
                R.drawable.ic_post_downvoting,
                com.peat.GartenBank.R.string.profile_reputation_user_post_down_votes,
                createSingleFormattedSpannable(com.peat.GartenBank.R.string.profile_reputation_post_down_votes_by_user_title, -1),
                com.peat.GartenBank.R.string.profile_reputation_post_down_votes_by_user_text
        );
    }

    /**
     * The title embeds 10 and -2, coloured colorSecondary and red.
     */
    private static ReputationItemListView.ReputationUiItem createAnswerVotesView(UserReputation reputation) {
        return new ReputationItemListView.ReputationUiItem(
                reputation.getCommentVotePoints(),
                R.drawable.ic_answer_upvote,
                com.peat.GartenBank.R.string.profile_reputation_user_answer_votes,
                createTwoFormattedSpannable(com.peat.GartenBank.R.string.profile_reputation_user_answer_receives_votes_title, 10, -2),
                com.peat.GartenBank.R.string.profile_reputation_user_answer_receives_votes_text
        );
    }

    /**
     * Like the answer votes row, but its title embeds 5 and -2.
     */
    private static ReputationItemListView.ReputationUiItem createPostVotesView(UserReputation reputation) {
        return new ReputationItemListView.ReputationUiItem(
                reputation.getPostVotePoints(),
                R.drawable.ic_post_upvote,
                com.peat.GartenBank.R.string.profile_reputation_user_post_votes,
                createTwoFormattedSpannable(com.peat.GartenBank.R.string.profile_reputation_user_post_receives_votes_title, 5, -2),
                com.peat.GartenBank.R.string.profile_reputation_user_post_receives_votes_text
        );
    }

    /**
     * Formats both values with the points template, inserts them into motherString, then colours
     * each at its first match. Each point string must appear in the text, because indexOf
     * otherwise returns -1 and setSpan rejects a negative start. If the two values are equal, both
     * spans land on the first occurrence.
     */
    private static Spannable createTwoFormattedSpannable(int motherString, int userPoints, int plantixPoints) {
        String userPointsString = App.getLocalizedResources().getString(com.peat.GartenBank.R.string.profile_reputation_points, userPoints);
        String plantixPointsString = App.getLocalizedResources().getString(com.peat.GartenBank.R.string.profile_reputation_points, plantixPoints);
        int userPointsColor = ContextCompat.getColor(App.get(), userPoints < 0 ? com.peat.GartenBank.R.color.red : com.peat.GartenBank.R.color.colorSecondary);
        int plantixPointsColor = ContextCompat.getColor(App.get(), plantixPoints < 0 ? com.peat.GartenBank.R.color.red : com.peat.GartenBank.R.color.colorSecondary);
        String text = App.getLocalizedResources().getString(motherString, userPointsString, plantixPointsString);
        Spannable spannable = SpannableStringBuilder.valueOf(text);
        // EXCLUSIVE_INCLUSIVE extends the colour to text inserted at the span's end but not at its
        // start.
        spannable.setSpan(new ForegroundColorSpan(userPointsColor), text.indexOf(userPointsString), text.indexOf(userPointsString) + userPointsString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(plantixPointsColor), text.indexOf(plantixPointsString), text.indexOf(plantixPointsString) + plantixPointsString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * The single-value form of the helper above, with the same sign-based colour and the same need
     * for the point string to appear in the formatted text.
     */
    private static Spannable createSingleFormattedSpannable(int motherString, int userPoints) {
        String pointsString = App.getLocalizedResources().getString(com.peat.GartenBank.R.string.profile_reputation_points, userPoints);
        int pointsColor = ContextCompat.getColor(App.get(), userPoints < 0 ? com.peat.GartenBank.R.color.red : com.peat.GartenBank.R.color.colorSecondary);
        String text = App.getLocalizedResources().getString(motherString, pointsString);
        Spannable spannable = SpannableStringBuilder.valueOf(text);
        spannable.setSpan(new ForegroundColorSpan(pointsColor), text.indexOf(pointsString), text.indexOf(pointsString) + pointsString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }


}
