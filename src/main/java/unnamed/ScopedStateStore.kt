package unnamed

/**
 * 当該 StateStore からLocal StateStore を切り出す。
 *
 * @param GLOBAL store全体のState
 */
interface ScopedStateStore<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, SCOPE : ProfileMarker, NOTIFY : Action2> :
    LocalTransformer<LOCAL, LOCAL>
