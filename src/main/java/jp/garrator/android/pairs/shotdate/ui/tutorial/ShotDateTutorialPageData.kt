/*
 * The shot-date tutorial's pages in their order (ShotDateTutorialScreen shows the page after the one whose button is
 * tapped, by ordinal): None, the empty state before the first page animates in, then the opening, the call and the
 * decision. Each names its texts and image as resources; subtitle and comment are optional.
 */
package jp.garrator.android.pairs.shotdate.ui.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garrator.android.pairs.R

enum class ShotDateTutorialPageData(
    @StringRes val title: Int,
    @StringRes val subtitle: Int?,
    @StringRes val description: Int,
    @DrawableRes val image: Int,
    @StringRes val comment: Int?,
) {
    None(0, null, 0, 0, null),
    Opening(
        R.string.shot_date_tutorial_opening_title, null, R.string.shot_date_tutorial_opening_description,
        R.drawable.shot_date_icon, null,
    ),
    GetToKnowYourPartner(
        R.string.shot_date_tutorial_talk_title, R.string.shot_date_tutorial_talk_subtitle,
        R.string.shot_date_tutorial_talk_description, R.drawable.img_shot_date_permission_voice_chat, null,
    ),
    DateOrSkip(
        R.string.shot_date_tutorial_decide_title, null, R.string.shot_date_tutorial_decide_description,
        R.drawable.shot_date_date_or_skip_profile_approach_button, R.string.shot_date_tutorial_decide_comment,
    ),
    ;

    fun isEmpty(): Boolean = this == None

    companion object {
        /** The page with this ordinal, or null past the last. */
        operator fun get(ordinal: Int): ShotDateTutorialPageData? = entries.getOrNull(ordinal)
    }
}
