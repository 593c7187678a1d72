/*
 * Content-type tags for list items: one for the header and one for each kind of filter component
 * (state, range slider, multiple, switch).
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter.page

enum class ListContentType {
    Header,
    LikeFilterConditionStateComponent,
    LikeFilterConditionRangeSliderComponent,
    LikeFilterConditionMultipleComponent,
    LikeFilterConditionSwitchComponent,
    ;
}
