/*
 * The desired-profile editor's pager pages for each start type, as DesiredProfilePagerAdapter
 * shows them (the group list, an item setting, the comment), and the pager position of a page.
 * A new profile walks group list, item setting, comment; editing one opens on its comment and can
 * step to its item setting.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.Page
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.StartType

private object GroupListPage : Page.StartPageKind
private object ItemSettingPage : Page.DetailPageKind
private object CommentPage : Page.GroupPageKind

val StartType.pages: List<Page>
    get() = if (isNew) listOf(GroupListPage, ItemSettingPage, CommentPage) else listOf(CommentPage, ItemSettingPage)

/** The index of the pager page of the same kind as the given page (0 for a page of no listed kind). */
fun StartType.getPosition(page: Page): Int =
    pages.indexOfFirst { kind ->
        (kind is Page.StartPageKind && page is Page.StartPageKind) ||
            (kind is Page.DetailPageKind && page is Page.DetailPageKind) ||
            (kind is Page.GroupPageKind && page is Page.GroupPageKind)
    }.coerceAtLeast(0)
