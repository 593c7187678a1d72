/*
 * Describes one profile attribute to compare between the user and a partner. It holds an
 * extractor, a comparer that may yield text, and a mapper to a UI model.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.message.presentation.chat.CommonProfileUiModel

data class EqualityProfileInfo<T>(
    val property: (ProfileSource) -> T,
    val converter: (T, T) -> TextResource?,
    val toCommonProfileUiModel: (TextResource) -> CommonProfileUiModel,
) {
    /**
     * Reads the property from both sides as ProfileSource. The result is null whenever converter
     * returns null, otherwise it is the text mapped through toCommonProfileUiModel.
     */
    fun toProfileUiModel(me: Me, partner: Partner.DetailPartner): CommonProfileUiModel? {
        val myValue = property(me)
        val partnerValue = property(partner)
        val sameValueResource = converter(myValue, partnerValue)
        return sameValueResource?.let(toCommonProfileUiModel)
    }
}
