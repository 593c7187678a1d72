/*
 * The backend environment that the app talks to, under the name its callers use; Environment2 is
 * the class (its toString names it Environment).
 */
package unnamed

typealias Environment = Environment2
