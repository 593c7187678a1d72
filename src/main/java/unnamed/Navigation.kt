/*
 * Finds the controller for this owner and pops one step back.
 */
package unnamed

/**
 * Navigates back.
 */
fun NavigationOwner.navigateBack(){
    NavigationControllers.find(this).popBack()
}
