package com.lanrotro.plantix.domain.pathogens.usecase

import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import javax.inject.Inject

/** Marks every stored pathogen trend as seen, so the home badge counts none of them. */
class SetPathogenTrendsSeenUseCase @Inject constructor(
    private val pathogenRepository: PathogenRepository,
) {

    suspend operator fun invoke() = pathogenRepository.setPathogenTrendsSeen()
}
