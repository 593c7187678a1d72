/*
 * Marks a declaration as part of an API surface; it carries no values.
 */
package unnamed

annotation class ApiMarker
