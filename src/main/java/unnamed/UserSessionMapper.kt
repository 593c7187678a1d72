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
  fun buildLeaderInfo(leaderId: String?, useLeaderVideo: Boolean?): UserSession.LeaderInfo? {
    // Returns null unless both leader fields are present. A leader ID without a video flag gives
    // null.
    return if (leaderId == null || useLeaderVideo == null) null else UserSession.LeaderInfo(leaderId, useLeaderVideo)
  }

  object IceServerMapper {
    /**
     * A plain field-by-field copy. No field is checked or changed.
     */
    fun toIceServer(input: ResIceServer): IceConfig {
      return IceConfig(
        urls = input.urls,
        username = input.username,
        password = input.credential,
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
        brokerChannel = input.room.call.channel,
        sessionId = input.userSession.id,
        applicationId = input.applicationId,
        participants = input.room.userSessions.map {
          JoinConfig.Participant(
            type = it.type,
            sessionId = it.id,
            msId = it.msIds?.getOrNull(0)?.value.orEmpty(),
            userId = it.userId,
            createdAt = it.createdAt,
            leaderSessionId = it.leaderId,
            useLeaderVideo = it.sdkConfig?.useLeaderVideo,
          )
        },
        callId = input.room.call.id,
        createdAt = input.userSession.createdAt,
        fixedTrack = input.room.call.control?.fixedTrack ?: false,
        audioOnly = input.room.type == "AUDIO_ONLY",
        shouldCreateOffer = input.userSession.shouldCreateOffer ?: true,
        userId = input.userSession.userId,
        groupId = input.room.call.mediaServerGroupId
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
