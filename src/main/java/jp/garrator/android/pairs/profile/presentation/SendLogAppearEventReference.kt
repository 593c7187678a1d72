/*
 * Sends one appeared component to the view model's appear-event logging; tracking calls it once
 * for each visible component it sees.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeOnAppearComponent

internal fun PartnerProfileViewModel.sendLogAppearEventRef(
    component: EventAttributeOnAppearComponent,
) = sendLogAppearEvent(component)
