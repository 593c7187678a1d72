/*
 * Finds the profile attributes that the current user and a partner have in common and turns each
 * one into a chat UI item with an icon and a label. A fixed list of factory entries pairs a
 * ProfileSource property, a labeler and a subtype constructor. buildCommonProfiles runs every
 * entry against the same Me and DetailPartner, and keeps only the entries that produce a model.
 * The order of the list is the order of the result.
 */
package jp.garrator.android.pairs.message.presentation.chat

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Personality as PersonalityEntity
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.EqualityProfileInfo
import unnamed.IconResources
import unnamed.LabeledAttribute
import unnamed.ProfileSource
import unnamed.StringResources2

/** [Partner.DetailPartner] に共通しているプロフィール項目の UI モデル */
sealed class CommonProfileUiModel {
    companion object {
        /**
         * Labels a numeric attribute only when both values are equal. For example, ages 28 and 28
         * give the format string filled with 28, while 28 and 30 give null.
         */
        private val intLabeler: (self: Int, other: Int) -> TextResource? = { me, partner ->
            when (me) {
                partner -> TextResource.of(StringResources2.chat_message_partner_select_common_profile_format, me)
                else -> null
            }
        }
        /**
         * Attributes count as shared by id, not by label text. The shown label is always the
         * user's own label.
         */
        private val attributeLabeler: (self: LabeledAttribute, other: LabeledAttribute) -> TextResource? = { me, partner ->
            when {
                me.id != partner.id -> null
                // A matching id with an empty label gives null, so the attribute is dropped rather
                // than shown with a blank label.
                me.label.isNotEmpty() -> TextResource.ofText(me.label)
                else -> null
            }
        }
        /**
         * Keeps the user's personalities whose personalityId also appears in the partner's list,
         * in the user's own order, and joins their names with "・". For example, user [A, B, C] and
         * partner [B, C, D] give "B・C". No overlap, or either list empty, gives null.
         */
        private val personalityLabeler: (self: List<PersonalityEntity>, other: List<PersonalityEntity>) -> TextResource? = { me, partner ->
            me.filter { personality -> partner.any { it.personalityId == personality.personalityId } }
                .takeIf { it.isNotEmpty() }
                ?.joinToString("・") { it.personality }
                ?.let(TextResource::ofText)
        }

        /**
         * The out projection lets entries whose property types differ (Int, LabeledAttribute, a
         * list) share one list. Each entry must pair a property with a labeler that takes that
         * property's type.
         */
        private val factories: List<EqualityProfileInfo<out Any?>> = listOf(
            EqualityProfileInfo(ProfileSource::age, intLabeler, transform = ::Age),
            EqualityProfileInfo(ProfileSource::residenceState, attributeLabeler, transform = ::ResidenceState),
            EqualityProfileInfo(ProfileSource::homeState, attributeLabeler, transform = ::HomeState),
            EqualityProfileInfo(ProfileSource::education, attributeLabeler, transform = ::Education),
            EqualityProfileInfo(ProfileSource::job, attributeLabeler, transform = ::Job),
            EqualityProfileInfo(ProfileSource::howToMeet, attributeLabeler, transform = ::HowToMeet),
            EqualityProfileInfo(ProfileSource::personalities, personalityLabeler, transform = ::Personality),
            EqualityProfileInfo(ProfileSource::sociability, attributeLabeler, transform = ::Sociability),
            EqualityProfileInfo(ProfileSource::lodger, attributeLabeler, transform = ::Lodger),
            EqualityProfileInfo(ProfileSource::holiday, attributeLabeler, transform = ::Holiday),
            EqualityProfileInfo(ProfileSource::drinking, attributeLabeler, transform = ::Drinking),
            EqualityProfileInfo(ProfileSource::smoking, attributeLabeler, transform = ::Smoking),
            EqualityProfileInfo(ProfileSource::religion, attributeLabeler, transform = ::Religion),
            EqualityProfileInfo(ProfileSource::sixteenPersonalityType, attributeLabeler, transform = ::SixteenPersonalityType),
        )

        /**
         * Entries whose toProfileUiModel returns null are skipped, so the list may be empty but
         * never holds nulls. Each call evaluates the whole factory list against the given me and
         * partner.
         */
        fun buildCommonProfiles(me: Me, partner: Partner.DetailPartner): List<CommonProfileUiModel> {
            return factories.mapNotNull { factory -> factory.toProfileUiModel(me, partner) }
        }
    }

    /**
     * Icon resource for the item. Every subtype fixes it to a constant, so only the label varies
     * between instances.
     */
    abstract val labelResId: Int
    /**
     * Text built by the matching labeler, either a formatted resource or raw text taken from the
     * user's profile.
     */
    abstract val label: TextResource

    /** 年齢 */
    data class Age(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_age
    }

    /** 住んでいるところ */
    data class ResidenceState(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_resident
    }

    /** 出身 */
    data class HomeState(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_from
    }

    /** 学歴 */
    data class Education(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_education
    }

    /** 職業 */
    data class Job(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_job
    }

    /** 出会い方 */
    data class HowToMeet(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_how_to_meet
    }

    /** 性格 */
    data class Personality(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_personality
    }

    /** 社交性 */
    data class Sociability(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_socialization
    }

    /** 同居 */
    data class Lodger(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_live_together
    }

    /** 休日 */
    data class Holiday(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_holiday
    }

    /** お酒 */
    data class Drinking(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_drinking
    }

    /** タバコ */
    data class Smoking(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_smoking
    }

    /** 宗教 */
    data class Religion(override val label: TextResource) : CommonProfileUiModel() {
        override val labelResId: Int = IconResources.ic_male_religion
    }

    /** 16 タイプ診断 */
    data class SixteenPersonalityType(override val label: TextResource) : CommonProfileUiModel() {
        /**
         * Data class equality and hashing use only label, because labelResId is a body property.
         * The subtype itself still distinguishes kinds with the same label.
         */
        override val labelResId: Int = IconResources.ic_male_sixteen_pt
    }
}
