/*
 * Turns network and message payloads into the engine's session, ICE and room-join models. Nested
 * mappers share buildLeaderInfo and SessionTypeMapper, so sessions read from a join response and
 * from a join message map the same way.
 */
package unnamed

import io.hce.message.models.MessageRevision1UserJoinContent
import io.hce.rtcengine.UserSession
import io.hce.rtcengine.net.data.ResIceServer
import io.hce.rtcengine.net.data.ResJoinRoom

object UserSessionMapper {
  fun buildLeaderInfo(leaderId: String?, useLeaderVideo: Boolean?): UserSession.a? {
    // Returns null unless both leader fields are present. A leader ID without a video flag gives
    // null.
    return if (leaderId == null || useLeaderVideo == null) null else UserSession.a(leaderId, useLeaderVideo)
  }

  object IceServerMapper {
    /**
     * A plain field-by-field copy. No field is checked or changed.
     */
    fun toIceServer(input: ResIceServer): IceConfig {
      return IceConfig(
        urls = input.urls,
        username = input.username,
        credential = input.credential,
        createdAt = input.createdAt,
        expiredAt = input.expiredAt,
      )
    }
  }

  object IceServerListMapper {
    fun toIceServers(input: List<ResIceServer>): List<IceConfig> {
      return input.map(IceServerMapper::toIceServer)
    }
  }

  object JoinRoomMapper {
    fun toJoinRoomInfo(input: ResJoinRoom): JoinConfig {
      return JoinConfig(
        channel = input.room.call.channel,
        sessionId = input.userSession.id,
        applicationId = input.applicationId,
        userSessions = input.room.userSessions.map {
          JoinConfig.Participant(
            type = it.type,
            sessionId = it.id,
            msid = it.msIds?.getOrNull(0)?.value.orEmpty(),
            userId = it.userId,
            createdAt = it.createdAt,
            leaderId = it.leaderId,
            useLeaderVideo = it.sdkConfig?.useLeaderVideo,
          )
        },
        callId = input.room.call.id,
        callCreatedAt = input.userSession.createdAt,
        callControl = input.room.call.control?.fixedTrack ?: false,
        audioOnly = input.room.type == "AUDIO_ONLY",
        shouldCreateOffer = input.userSession.shouldCreateOffer ?: true,
        userId = input.userSession.userId,
        mediaServerGroupId = input.room.call.mediaServerGroupId
      )
    }
  }

  object SessionMapper {
    fun toUserSession(input: io.hce.rtcengine.net.data.UserSession): UserSession {
      return UserSession(
        SessionTypeMapper.toSessionType(input.type),
        input.id,
        input.userId,
        input.createdAt,
        UserSessionMapper.buildLeaderInfo(
          input.leaderId,
          input.sdkConfig?.useLeaderVideo
        )
      )
    }
  }

  object MessageSessionMapper {
    fun toUserSession(input: MessageRevision1UserJoinContent): UserSession {
      return UserSession(
        SessionTypeMapper.toSessionType(input.type),
        input.sessionId,
        input.userId,
        input.createdAt.toLong(),
        UserSessionMapper.buildLeaderInfo(
          leaderId = input.leaderId,
          useLeaderVideo = input.sdkConfig?.useLeaderVideo,
        ),
      )
    }
  }

  object SessionTypeMapper {
    fun toSessionType(input: String): UserSession.Type {
      // Only the exact "SCREEN_SHARE" maps to SCREEN_SHARE. Unknown, lowercase or empty types all
      // become DEFAULT.
      return when (input) {
        "SCREEN_SHARE" -> UserSession.Type.SCREEN_SHARE

        else -> UserSession.Type.DEFAULT
      }
    }
  }
}
