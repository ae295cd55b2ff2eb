/*
 * Shows one pest scouting guide picked by the article passed in the start intent. getStartIntent
 * stores the article as a serializable extra, and onCreate reads it back. onCreate then passes
 * that pest's title string, its three section layouts in order and the field monitoring view model
 * to showGuide, which fills the base activity's content frame.
 */
package com.lanrotro.plantix.field_monitoring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import com.lanrotro.plantix.domain.field_scouting.PestScoutingArticle

/**
 * One pest scouting guide: how to identify the pest, how to scout for it and the signs of an
 * infestation.
 */
class PestScoutingArticleActivity : PestScoutingBaseActivity() {

    /**
     * Handed to showGuide, which uses it to show or hide the rating and to send the chosen rating.
     */
    private val viewModel: FieldMonitoringViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent built without getStartIntent carries no article, so the activity fails here
        // instead of showing an empty guide.
        val article = IntentCompat.getSerializableExtra(intent, EXTRA_ARTICLE, PestScoutingArticle::class.java)
            ?: throw IllegalStateException("No article set.")
        when (article) {
            PestScoutingArticle.BOLLWORM -> showGuide(
                R.string.pathogen_trends_scouting_guide_bollworm,
                listOf(
                    R.layout.pest_scouting_bollworm_how_to_identify_item,
                    R.layout.pest_scouting_bollworm_how_to_scout_item,
                    R.layout.pest_scouting_bollworm_signs_of_infestation_item,
                ),
                viewModel,
            )
            PestScoutingArticle.YELLOW_STEM_BORER -> showGuide(
                R.string.pathogen_trends_scouting_guide_yellow_stem_borer,
                listOf(
                    R.layout.pest_scouting_yellow_stem_borer_how_to_identify_item,
                    R.layout.pest_scouting_yellow_stem_borer_how_to_scout_item,
                    R.layout.pest_scouting_yellow_stem_borer_signs_of_infestation_item,
                ),
                viewModel,
            )
        }
    }

    companion object {
        /**
         * getStartIntent writes under this key and onCreate reads under it, so both must stay
         * equal.
         */
        private const val EXTRA_ARTICLE = "article"

        fun getStartIntent(context: Context, article: PestScoutingArticle): Intent =
            Intent(context, PestScoutingArticleActivity::class.java).putExtra(EXTRA_ARTICLE, article)
    }
}
