/*
 * Empty implementation of Listener; it adds nothing to what Listener itself defines.
 */
package unnamed;

public final class NoOpListener implements Listener {}
