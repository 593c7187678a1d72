/*
 * Named swipe states, starting from None, with no values attached.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class Swipe {
    None,
    Swiped,
    SwipedButton,
    ConfirmDialog,
    PartnerProfileView
}
