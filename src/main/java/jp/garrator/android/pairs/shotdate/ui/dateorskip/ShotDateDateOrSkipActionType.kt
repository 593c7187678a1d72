/*
 * What the date-or-skip view model tells its swipe card (declared nowhere; named by the screen's action flow): a
 * decision that the server refused brings the card back to the centre for another try.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

enum class ShotDateDateOrSkipActionType {
    RESET_CARD_POSITION,
}
