/*
 * Adapts RtcEngine.joinRoom into a Function, so SessionFactory can turn each JoinDto into a
 * JoinConfig.
 */
package app.rtc.engine

import java.util.function.Function
import unnamed.JoinConfig
import unnamed.SessionFactory

object JoinDtoMapper : Function<SessionFactory.JoinDto, JoinConfig> {
    override fun apply(dto: SessionFactory.JoinDto): JoinConfig {
        return RtcEngine.joinRoom(dto)
    }
}
