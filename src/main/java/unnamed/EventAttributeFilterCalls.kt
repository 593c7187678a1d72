/*
 * filterAttributes in the receiver form some event parameters call: list.filterAttributes(screen).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventKeyValue

internal fun List<EventKeyValue>.filterAttributes(screen: EventAttributeScreen): List<EventKeyValue> =
    filterAttributes(this, screen)
