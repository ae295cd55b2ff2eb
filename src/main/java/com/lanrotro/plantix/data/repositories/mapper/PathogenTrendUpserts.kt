/*
 * Maps trend responses to upsert rows sharing one createdAt timestamp, dropping any for which
 * PathogenTrendResponseMapper.mapPathogenTrend returns null.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PathogenTrendResponse
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendUpsert

fun mapPathogenTrendUpserts(trendResponses: List<PathogenTrendResponse>, createdAt: Long): List<PathogenTrendUpsert> = trendResponses.mapNotNull { trendResponse ->
    PathogenTrendResponseMapper.mapPathogenTrend(trendResponse, createdAt)
}
