package com.lanrotro.plantix.crop_advisory.adapter

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.crop_advisory.CropAdvisoryStageListFragment
import com.lanrotro.plantix.crop_advisory.CropAdvisoryTasksListFragment
import com.lanrotro.plantix.crop_advisory.R

/**
 * The pages of the crop advisory screen, in tab order; each creates a new fragment for its page.
 */
enum class CropAdvisoryContentPage(@StringRes val titleRes: Int, val createFragment: () -> Fragment) {
    TASKS(R.string.crop_advisory_tab_tasks, { CropAdvisoryTasksListFragment() }),
    STAGES(R.string.crop_advisory_tab_stages, { CropAdvisoryStageListFragment() }),
}
