/*
 * A suspending challenge call that never suspends. It returns as soon as onDone has been invoked.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken

class ChallengeHandler {

  /** 토큰은 사용하지 않고 완료 콜백만 바로 호출한다. */
  suspend fun submitChallenge(
    dummyToken: ChallengeToken,
    dummyName: String,
    onDone: () -> Unit,
    onResult: (String, String) -> Unit
  ) {
    onDone()
  }
}
