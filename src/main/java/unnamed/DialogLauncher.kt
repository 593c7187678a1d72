/*
 * Marks a navigator that names and builds a dialog for its callers to show; the members are the
 * sub-interface's own (UserViolationDialogLauncher).
 */
package unnamed

interface DialogLauncher
