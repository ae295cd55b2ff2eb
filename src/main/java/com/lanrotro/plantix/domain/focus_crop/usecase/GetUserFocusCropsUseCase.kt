/*
 * Hands out the repository's focus crop flow as a use case that callers invoke like a function.
 */
package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.domain.focus_crop.FocusCrop
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The user's focus crops; emits again whenever they change.
 */
class GetUserFocusCropsUseCase @Inject constructor(
    private val focusCropRepository: FocusCropRepository,
) {
    /**
     * Each call returns the repository's flow directly, with no filtering or mapping added.
     */
    operator fun invoke(): Flow<List<FocusCrop>> = focusCropRepository.getFocusCropsFlow()
}
