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
        currentDateTime = parseZonedDateTime(response.currentDateTime).toDate(),
        startAt = response.startAt?.let(::parseZonedDateTime)?.toDate(),
        endAt = response.endAt?.let(::parseZonedDateTime)?.toDate(),
        presentStock = response.presentStock,
        purchaseAppleStock = response.purchaseAppleStock,
        purchaseOtherStock = response.purchaseOtherStock,
        boostStockQuantity = response.presentStock + response.purchaseAppleStock + response.purchaseOtherStock,
        description = response.description,
        isFreeUserExists = response.isFreeUserExists == 1,
        shouldShowPresentBoostLp = response.shouldShowPresentBoostLp == 1
    )
}
