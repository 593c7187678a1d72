/*
 * Converts a boost status response into the domain model, turning integer flags into booleans and
 * parsing timestamps into dates.
 */
package unnamed

object ResponseMapper {

    fun toModel(response: BoostStatusResponse): BoostStatus = BoostStatus(
        hasBoostPurchaseExperience = response.hasBoostPurchaseExperience == 1,
        hasBoostUseExperience = response.hasBoostUseExperience == 1,
        totalBoostCount = response.totalBoostCount,
        currentServerTime = parseZonedDateTime(response.currentDateTime).toDate(),
        latestUsageStartAt = response.startAt?.let(::parseZonedDateTime)?.toDate(),
        latestUsageEndAt = response.endAt?.let(::parseZonedDateTime)?.toDate(),
        presentStock = response.presentStock,
        purchaseAppleStock = response.purchaseAppleStock,
        purchaseOtherStock = response.purchaseOtherStock,
        stockItemCount = response.presentStock + response.purchaseAppleStock + response.purchaseOtherStock,
        description = response.description,
        isFreeUserExists = response.isFreeUserExists == 1,
        shouldShowPresentBoostLP = response.shouldShowPresentBoostLp == 1
    )
}
