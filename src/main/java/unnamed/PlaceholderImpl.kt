/*
 * Declares a public class that implements Event2 and adds no members.
 */
package unnamed

public class PlaceholderImpl : Event2
