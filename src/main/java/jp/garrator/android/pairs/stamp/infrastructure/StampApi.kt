/*
 * Declares the GET endpoints for a single stamp package by id in the path and for a paged package
 * list.
 */
package jp.garrator.android.pairs.stamp.infrastructure

import unnamed.GetRequest
import unnamed.Path2
import unnamed.Query
import unnamed.StampPackageListResponse
import unnamed.StampPackageResponse

interface StampApi {
    @GetRequest("message_sticker/{sticker_package_id}")
    suspend fun getStampPackage(
        @Path2("sticker_package_id") packageId: Long
    ): StampPackageResponse

    /**
     * With the defaults, the first page of 50 starts at offset 0, and the next page needs offset
     * 50.
     */
    @GetRequest("message_sticker")
    suspend fun getStampPackages(
        @Query("limit") limit: Long = 50,
        @Query("type") type: String = "order_by_acquired",
        @Query("offset") offset: Long = 0,

        ): StampPackageListResponse
}
