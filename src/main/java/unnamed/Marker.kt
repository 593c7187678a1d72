/*
 * The marker type that the stateless singletons (Singleton, SingletonImpl, SingletonMarker,
 * DefaultMarker) implement; it has no members.
 */
package unnamed

interface Marker
