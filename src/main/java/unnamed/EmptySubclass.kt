/*
 * Declares a public subclass of ArrayEquals that adds no members.
 */
package unnamed

public class EmptySubclass : ArrayEquals()
