/*
 * Provides a single shared object that implements the Marker5 interface.
 */
package unnamed

object SharedInstance3: Marker5
