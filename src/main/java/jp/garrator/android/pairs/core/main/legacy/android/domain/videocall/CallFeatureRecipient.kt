/*
 * Describes who a call is placed to, exposing a display name and an image URL, with a factory that
 * builds the only recipient kind, Partner, from a partner entity.
 */
package jp.garrator.android.pairs.core.main.legacy.android.domain.videocall

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.parcelize.Parcelize
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner as PartnerEntity

sealed class CallFeatureRecipient : Parcelable {

    abstract val name: String
    abstract val imageUrl: String

    companion object Factory {
        /**
         * Wraps the partner id in the user ID type, uses the nickname as the name, and takes the
         * image URL from committedOptionWithoutBlurOrMainImage.
         */
        fun toRecipient(partner: PartnerEntity): Partner = Partner(
            id = CoreUserType.ID(partner.id),
            name = partner.nickname,
            imageUrl = partner.committedOptionWithoutBlurOrMainImage.url
        )
    }

    @Parcelize
    data class Partner(
        val id: CoreUserType.ID,
        override val name: String,
        override val imageUrl: String
    ) : CallFeatureRecipient()
}
