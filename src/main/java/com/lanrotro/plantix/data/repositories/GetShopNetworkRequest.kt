/*
 * Loads one shop by id, serving the locally stored row while it is still fresh and otherwise
 * fetching it from the API, storing it and reading it back. The repository supplies the DAO, the
 * API service and the build flag that picks the endpoint. Every outcome is wrapped as Success or
 * Failure: I/O errors become RETRY, and bad status codes or any other error become FATAL.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.database.room.entities.DukaanShopEntity
import com.lanrotro.plantix.data.repositories.mapper.DukaanShopResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.network.MappingException
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.Response
import timber.log.Timber

internal class GetShopNetworkRequest(
    private val validResponseCodes: List<Int>,
    private val onApiFailure: (Int, Response<*>) -> Unit,
    private val repository: DukaanRepositoryImpl,
    private val shopId: Int,
) {
    suspend fun execute(): Resource<DukaanShopEntity> {
        return try {
            val shop = repository.dukaanDao.getShop(shopId)
            // A cached shop is served while it is not older than the sync age.
            if (shop != null && System.currentTimeMillis() - shop.syncedAt <= DukaanRepositoryImpl.SHOP_SYNC_AGE) {
                return Success(shop)
            }

            // Alpha builds call the dev variant of the shop endpoint. Both variants take the same
            // shop id.
            val response = if (repository.isAlphaBuild) {
                repository.dukaanAPIService.getShopDev(retailer_id = shopId)
            } else {
                repository.dukaanAPIService.getShop(retailer_id = shopId)
            }
            val success = response.code() in validResponseCodes
            if (!success) {
                // Codes 502 through 511 fail without calling onApiFailure. Any other code outside
                // validResponseCodes is reported to the callback first.
                if (response.code() in 502..511) return Failure(FailureType.FATAL)
                onApiFailure(response.code(), response)
                return Failure(FailureType.FATAL)
            }

            // A null body makes the !! throw, which the Throwable branch logs and turns into
            // FATAL.
            val networkEntity = DukaanShopResponseMapper.map(response.body()!!)
            repository.dukaanDao.insertAndPruneShops(
                shop = networkEntity,
                pruneTimeStamp = System.currentTimeMillis() - DukaanRepositoryImpl.SHOP_SYNC_AGE
            )
            // The shop is read back so the caller gets the row as the database stored it, not the
            // freshly mapped entity.
            val databaseEntity = repository.dukaanDao.getShop(shopId)!!
            Success(databaseEntity)
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            // This catch comes before the Throwable catch so that cancellation propagates instead
            // of becoming a FATAL failure.
            throw e
        } catch (throwable: Throwable) {
            Timber.e(MappingException(throwable))
            Failure(FailureType.FATAL)
        }
    }
}
