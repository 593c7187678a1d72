/*
 * Declares one shared instance that implements Tagged2 and adds nothing.
 */
package unnamed

public object SharedInstance5 : Tagged2
