/*
 * Wraps a profile data source; applying any state returns the same holder unchanged.
 */
package unnamed

class ProfileSourceHolder(
    val dataSource: ProfileDataSource
) : StateTransformer {

    override fun applyState(bm: BaseGateway, state: Any?): ProfileSourceHolder {
        return this
    }
}
