/*
 * The app's environment (region, service keys, API endpoint) under the name that screens and
 * clients inject it by.
 */
package unnamed

typealias AppEnvironment = Environment2
