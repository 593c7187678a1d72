/*
 * The scope in which a Converter reads its value. It declares no members.
 */
package unnamed

interface ReadScope
