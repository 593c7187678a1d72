/*
 * These marker interfaces declare no members, so page kinds are told apart only by type checks.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

interface Page {
    interface ListPageKind : Page
    interface StartPageKind : Page
    interface DetailPageKind : Page
    interface GroupPageKind : Page
}
