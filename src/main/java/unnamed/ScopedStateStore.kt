package unnamed

/**
 * 当該 StateStore からLocal StateStore を切り出す。
 *
 * @param GLOBAL store全体のState
 */
interface ScopedStateStore<LOCAL : StoreState, GLOBAL : StoreState, SCOPE : StoreState, NOTIFY : StoreNotification> :
    LocalTransformer<LOCAL, LOCAL>
