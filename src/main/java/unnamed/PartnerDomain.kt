/*
 * The data half of a partner session (see PartnerState): when logged in, the partner models by id,
 * the group-talk reaction info and the stamp packages; when logged out, nothing. Every with-method
 * returns a copy; contentOf resolves a screen's partner id into its content.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo

sealed class PartnerDomain {

    data class LoggedInDomain(
        val partners: Map<String, PartnerModel> = mapOf(),
        val reactionInfo: GroupTalkReactionInfo? = null,
        val stampPackages: List<StampPackage> = listOf()
    ) : PartnerDomain() {

        /** A model replaces the one held under its id; the others stay. */
        fun withPartners(models: List<PartnerModel>): LoggedInDomain =
            copy(partners = partners + models.associateBy { it.id })

        fun withReactionInfo(reactionInfo: GroupTalkReactionInfo): LoggedInDomain = copy(reactionInfo = reactionInfo)

        /** A package replaces the one of its id, or is added at the end. */
        fun withStampPackage(stampPackage: StampPackage): LoggedInDomain =
            if (stampPackages.any { it.id == stampPackage.id }) {
                copy(stampPackages = stampPackages.map { if (it.id == stampPackage.id) stampPackage else it })
            } else {
                copy(stampPackages = stampPackages + stampPackage)
            }

        fun withStampPackages(stampPackages: List<StampPackage>): LoggedInDomain = copy(stampPackages = stampPackages)

        /** Throws NoSuchElementException for an id whose partner was never loaded. */
        fun contentOf(id: String): PartnerContent = PartnerContent(partners.getValue(id))
    }

    object LoggedOutDomain : PartnerDomain()
}
