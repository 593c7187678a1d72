/*
 * Sends an analytics tap event for a main tab, stamped with the current wall-clock time in
 * milliseconds and carrying the tab's attribute content.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter

internal fun TopActivity.logMainTabTap(
    tabEventAttributeContent: EventAttributeContent,
) = getAnalyticsLogger().send(
    EventParameter.TapEventParameter.MainTab(
        timestamp = System.currentTimeMillis(),
        contentValue = tabEventAttributeContent,
    ),
)
