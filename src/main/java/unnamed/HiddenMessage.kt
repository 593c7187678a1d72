/*
 * Models a hidden message as either a partner message or an official message; each one carries
 * when it was hidden, an image and a display name.
 */
package unnamed

import android.net.Uri
import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

sealed interface HiddenMessage {
    data class HiddenPartnerMessage(
        val hiddenAt: Instant,
        val partner: Partner.DetailPartner,
    ) : HiddenMessage {
        /**
         * The image is parsed once, at construction; as a body property, it takes no part in
         * equals or copy.
         */
        val image: Uri = Uri.parse(partner.committedOptionWithoutBlurOrMainImage.url)
        val partnerName: String
            get() = partner.nickname
    }

    data class HiddenOfficialMessage(
        val image: Uri,
        val name: String,
        val hiddenAt: Instant
    ) : HiddenMessage
}
