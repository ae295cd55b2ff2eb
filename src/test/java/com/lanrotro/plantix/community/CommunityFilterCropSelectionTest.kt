/*
 * Builds CommunityFilterCropSelectionViewModel directly, without its activity, and checks the
 * order of the crop items it publishes. In items, a dynamic proxy answers getFocusCropsFlow with
 * the given crops wrapped as unselected FocusCrop objects. Resources come from the plain test
 * Application, and the preselected crops enter through the SavedStateHandle under the activity's
 * extra key. The result is read by observing cropItems forever and idling the main looper once, so
 * the returned list is whatever the view model emitted by then.
 */
package com.lanrotro.plantix.community

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.community.model.CommunityFilterCropItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionHeadItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem
import com.lanrotro.plantix.community.model.CommunityFilterFocusCropsItem
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.FocusCrop
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Community filter: focus crops get their own row, the other crops list the preselected first and ADDITIONAL last. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CommunityFilterCropSelectionTest {

    private fun items(focusCrops: List<Crop>, preSelected: ArrayList<Crop>): List<CommunityFilterCropSelectionItem> {
        // Every other repository method throws, so a test fails loudly if the view model starts
        // using one.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FocusCropRepository::class.java)) { _, method, _ ->
            if (method.name == "getFocusCropsFlow") flowOf(focusCrops.map { crop ->
                object : FocusCrop {
                    override fun getCrop() = crop
                    override fun isSelected() = false
                }
            }) else error("not used")
        } as FocusCropRepository
        val resources = object : LocalizedResourcesProvider {
            override val localizedResources = ApplicationProvider.getApplicationContext<android.app.Application>().resources
        }
        val viewModel = CommunityFilterCropSelectionViewModel(
            GetUserFocusCropsUseCase(repository), resources,
            SavedStateHandle(mapOf(CommunityFilterCropSelectionActivity.EXTRA_PRE_SELECT to preSelected))
        )
        var result: List<CommunityFilterCropSelectionItem> = emptyList()
        // observeForever needs no lifecycle owner, and each emission overwrites result, so the
        // last one wins.
        viewModel.cropItems.observeForever { result = it }
        // Idling the main looper lets the flow collection and the LiveData dispatch run before the
        // result is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun focusCropsLeadUnderAHeadAndSelectedOtherCropsComeFirst() {
        val result = items(listOf(Crop.BANANA), arrayListOf(Crop.MANGO))
        assertTrue(result[0] is CommunityFilterCropSelectionHeadItem)
        assertEquals(listOf(Crop.BANANA), (result[1] as CommunityFilterFocusCropsItem).userFocusCrops.map { it.crop })
        assertTrue(result[2] is CommunityFilterCropSelectionHeadItem)
        // After the two heads and the focus row, every remaining item must be a plain crop item,
        // or the cast fails.
        val others = result.drop(3).map { it as CommunityFilterCropItem }
        assertEquals(Crop.MANGO, others.first().crop)
        assertTrue(others.first().isSelected)
        assertEquals(Crop.ADDITIONAL, others.last().crop)
        // BANANA shows only in the focus row and is not repeated among the other crops.
        assertTrue(others.none { it.crop == Crop.BANANA })
    }

    @Test
    fun withoutFocusCropsTheListHasNoHeads() {
        val result = items(emptyList(), arrayListOf())
        // Without focus crops there are no heads and no focus row, so exactly one item per Crop
        // value remains, none of them selected.
        assertEquals(Crop.values().size, result.size)
        assertTrue(result.all { it is CommunityFilterCropItem && !it.isSelected })
    }
}
