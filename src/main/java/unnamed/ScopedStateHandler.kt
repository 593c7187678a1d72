/*
 * Base class for handlers that react to changes in global and local scoped state. Both suspend
 * hooks are empty by default, so subclasses override only the ones they need.
 */
package unnamed

abstract class ScopedStateHandler<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, NOTIFY : StoreNotification> :
  ScopedStateBase<LOCAL>() {

  /**
   * 既定では何もしない
   */
  open suspend fun <SCOPE : ProfileMarker> onGlobalChange(
    global: ProfileMarker,
    scopedStateStore: ScopedStateStore<LOCAL, GLOBAL, SCOPE, NOTIFY>,
  ) {
  }

  /**
   * 既定では何もしない
   */
  @Throws(InterruptedException::class)
  open suspend fun <SCOPE : ProfileMarker> onLocalChange(
    local: LOCAL,
    scopedStateStore: ScopedStateStore<LOCAL, GLOBAL, SCOPE, NOTIFY>,
  ) {
  }
}
