/*
 * The view model that a ViewBinder binds its view to. It declares no members.
 */
package unnamed

interface ParameterListViewModel
