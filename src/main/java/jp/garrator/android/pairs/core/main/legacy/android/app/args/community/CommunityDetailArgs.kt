/*
 * Four Parcelable argument variants that each carry the same private Long id and
 * PartnerProfileDepth, so only the chosen subtype tells them apart.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app.args.community

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over these args covers DeepLink, Legacy, Normal and Campaign exhaustively.
 */
sealed class CommunityDetailArgs : Parcelable {

    @Parcelize
    data class DeepLink(
        private val id: Long,
        private val depth: PartnerProfileDepth
    ) : CommunityDetailArgs()

    @Parcelize
    data class Legacy(
        private val id: Long,
        private val depth: PartnerProfileDepth
    ) : CommunityDetailArgs()

    @Parcelize
    data class Normal(
        private val id: Long,
        private val depth: PartnerProfileDepth
    ) : CommunityDetailArgs()

    @Parcelize
    data class Campaign(
        private val id: Long,
        private val depth: PartnerProfileDepth
    ) : CommunityDetailArgs()
}
