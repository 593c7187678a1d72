/*
 * Picks which subscription banner type applies from gender, age-proof status, membership flags and
 * partner data, recomputing it on every read, and wraps the partner image pairs for display.
 */
package jp.garrator.android.pairs.other.presentation.component

import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import kotlin.Pair
import unnamed.ImmutableList
import unnamed.OtherProfileImagesUiModel

data class OtherSubscriptionBannerUiModel(
    val isFemale: Boolean,
    val ageProofStatus: AgeProofStatus,
    val isPaidMembership: Boolean,
    val isPremiumMembership: Boolean,
    val numberOfExchangingMessagesPartners: Int,
    val matchingMessagesPartnersImages: ImmutableList<Pair<String, Boolean>>,
) {
    /**
     * description is null only for None; every other entry carries a string label.
     */
    enum class Type(val description: String?) {
        None(null),
        Identification("identification"),
        PaidLikes("paidForComplementaryLikes"),
        PaidPartnersWaiting("paidForSendMessage"),
        PaidUnlimitedMessages("paidForUnlimitedMessaging"),
        Premium("premium"),
    }

    val type: Type
        get() {
            // Checks run in order: female first, then Verified, then NotVerified, and any other
            // status gives None; for example, a verified, unpaid user with zero exchanging
            // partners and two images gets PaidPartnersWaiting.
            return if (isFemale) {
                Type.None
            } else if (ageProofStatus == AgeProofStatus.Verified) {
                if (isPaidMembership) {
                    // Paid users get Premium only when not already premium.
                    if (isPremiumMembership) {
                        Type.None
                    } else {
                        Type.Premium
                    }
                } else {
                    // Any positive exchanging-partner count takes precedence over the image list.
                    if (numberOfExchangingMessagesPartners > 0) {
                        Type.PaidUnlimitedMessages
                    } else {
                        if (matchingMessagesPartnersImages.isEmpty()) {
                            Type.PaidLikes
                        } else {
                            Type.PaidPartnersWaiting
                        }
                    }
                }
            } else if (ageProofStatus == AgeProofStatus.NotVerified) {
                Type.Identification
            } else {
                Type.None
            }
        }

    /**
     * Built anew on each read from the same image list.
     */
    val partnersImagesUiModel: OtherProfileImagesUiModel
        get() = OtherProfileImagesUiModel(matchingMessagesPartnersImages)
}
