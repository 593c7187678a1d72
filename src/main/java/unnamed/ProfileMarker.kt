/*
 * Declares an empty interface, so implementing it adds no members.
 */
package unnamed

interface ProfileMarker
