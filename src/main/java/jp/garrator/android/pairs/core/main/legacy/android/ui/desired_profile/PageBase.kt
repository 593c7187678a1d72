/*
 * ListPage and StartPage are singletons, while DetailPage and GroupPage each carry a group id.
 * Each page also implements its matching Page kind interface.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

sealed class PageBase : Page {

    object ListPage : Page.ListPageKind, PageBase()
    object StartPage : Page.StartPageKind, PageBase()
    open class DetailPage(val groupId: GroupId) : Page.DetailPageKind, PageBase()
    class GroupPage(val groupId: GroupId) : Page.GroupPageKind, PageBase()
}
