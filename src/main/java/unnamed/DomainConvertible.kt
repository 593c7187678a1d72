/*
 * A reward's subtype info as MissionPolymorphicSerializer decodes it, which converts itself into
 * the domain SubtypeInfo.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo

interface DomainConvertible {
    fun toDomain(): SubtypeInfo
}
