/*
 * Base state syncer whose created selector passes each select call to the local selector and never
 * reads the global one.
 */
package unnamed

public abstract class AbstractSelectorTransform : StateSyncer<ScopeModel> {

    public override fun createSelector(localSelector: Selector<out ScopeModel>, globalSelector: Selector<out ScopeModel>): Selector<ScopeModel> {
        // Only the local selector is used
        return object : Selector<ScopeModel> {
            override fun select(): ScopeModel {
                return localSelector.select()
            }
        }
    }
}
