/*
 * The profile attributes that the chat's common points compare, read alike from the signed-in
 * user (Me) and a partner (DetailPartner): age, personalities and each attribute as its id with its
 * text. EqualityProfileInfo pairs one of these properties with the rule that labels it when both
 * sides share it, and the model type that the label becomes.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Personality
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.message.presentation.chat.CommonProfileUiModel
import kotlin.reflect.KProperty1

/** A choice-list attribute of a profile: its id and the text shown for it. */
data class LabeledAttribute(val id: Long, val label: String)

class ProfileSource(
    val age: Int,
    val personalities: List<Personality>,
    val residenceState: LabeledAttribute,
    val homeState: LabeledAttribute,
    val education: LabeledAttribute,
    val job: LabeledAttribute,
    val howToMeet: LabeledAttribute,
    val sociability: LabeledAttribute,
    val lodger: LabeledAttribute,
    val holiday: LabeledAttribute,
    val drinking: LabeledAttribute,
    val smoking: LabeledAttribute,
    val religion: LabeledAttribute,
    val sixteenPersonalityType: LabeledAttribute,
) {
    companion object {
        fun of(me: Me): ProfileSource = with(me.profile) {
            ProfileSource(
                me.age, me.personalities,
                LabeledAttribute(residenceStateId, residenceState), LabeledAttribute(homeStateId, homeState),
                LabeledAttribute(educationId, education), LabeledAttribute(jobId, job),
                LabeledAttribute(howToMeetId, howToMeet), LabeledAttribute(sociabilityId, sociability),
                LabeledAttribute(lodgerId, lodger), LabeledAttribute(holidayId, holiday),
                LabeledAttribute(drinkingId, drinking), LabeledAttribute(smokingId, smoking),
                LabeledAttribute(religionId, religion), LabeledAttribute(sixteenPersonalityTypeId, sixteenPersonalityType),
            )
        }

        fun of(partner: Partner.DetailPartner): ProfileSource = with(partner.profile) {
            ProfileSource(
                partner.age, partner.personalities,
                LabeledAttribute(residenceStateId, residenceState), LabeledAttribute(homeStateId, homeState),
                LabeledAttribute(educationId, education), LabeledAttribute(jobId, job),
                LabeledAttribute(howToMeetId, howToMeet), LabeledAttribute(sociabilityId, sociability),
                LabeledAttribute(lodgerId, lodger), LabeledAttribute(holidayId, holiday),
                LabeledAttribute(drinkingId, drinking), LabeledAttribute(smokingId, smoking),
                LabeledAttribute(religionId, religion), LabeledAttribute(sixteenPersonalityTypeId, sixteenPersonalityType),
            )
        }
    }
}

/** One common-point rule: the property compared, its labeler (null when not shared) and the model built from the label. */
class EqualityProfileInfo<T>(
    private val property: KProperty1<ProfileSource, T>,
    private val labeler: (self: T, other: T) -> TextResource?,
    private val transform: (TextResource) -> CommonProfileUiModel,
) {
    fun toProfileUiModel(me: Me, partner: Partner.DetailPartner): CommonProfileUiModel? =
        labeler(property.get(ProfileSource.of(me)), property.get(ProfileSource.of(partner)))?.let(transform)
}
