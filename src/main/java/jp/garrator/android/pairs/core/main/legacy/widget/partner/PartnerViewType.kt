/*
 * Lists the two partner presentations: Card and Personal.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

enum class PartnerViewType {
    Card,
    Personal
}
