/*
 * Declares a suspending sync step that takes a scoped selector, a StateStore and a Notifier.
 * StateNormalizer forwards normalization to StateBase's shared default.
 */
package unnamed

public interface StateSyncer<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, SCOPE : ProfileMarker, NOTIFY : Action2> : StateBase<LOCAL, GLOBAL, SCOPE, NOTIFY>
{
	public object StateNormalizer
	{
		fun <LOCAL : ProfileMarker, GLOBAL : ProfileMarker, SCOPE : ProfileMarker, NOTIFY : Action2> normalizeState(`this`: StateSyncer<LOCAL, GLOBAL, SCOPE, NOTIFY>, state: LOCAL): LOCAL = StateBase.Defaults.delegateState(`this`, state)
	}

	/**
	 * Declares InterruptedException, so Java callers must handle it.
	 */
	@Throws(InterruptedException::class)
	public suspend fun syncState(scopedSelector: Selector<out SCOPE>, stateStore: StateStore<LOCAL, GLOBAL>, notifier: Notifier<NOTIFY>)
}
