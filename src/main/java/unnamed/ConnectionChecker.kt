/*
 * Refreshes the node resolved for vm with identity 1, only while vm's attach state is active.
 */
package unnamed

object ConnectionChecker {
    @JvmStatic
    fun checkAndStart(vm: LayerNode) {
        if (vm.attachState().isActive()) {
            NodeResolver.resolve(vm, IdentityHolder.identity(1)).refresh()
        }
    }
}
