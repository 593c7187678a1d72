/*
 * A listener that LongResolver takes for its stored values. It declares no members.
 */
package unnamed

interface PreferenceListener
