/*
 * Reports to the service that registration came through an invitation sharing code; the reply goes
 * to handleSendResult and nothing is returned to the caller.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import unnamed.RegisteredFromInvitationBody

// region GroupTalkClient.sendRegisteredFromInvitation

/**
 * 招待コードによるラ会員登録経由の場合を送信する
 *
 * @param sharingCode 紐づける招待コード
 */
internal suspend fun GroupTalkClient.sendRegisteredFromInvitation(sharingCode: String) {
    val response = service.sendRegisteredFromInvitation(
        RegisteredFromInvitationBody(
            sharingCode = sharingCode
        )
    )
    handleSendResult(response)
}
// endregion
