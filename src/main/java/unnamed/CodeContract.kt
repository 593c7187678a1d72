/*
 * The contract that error-code sources such as ErrorCodeSource extend; it adds no members.
 */
package unnamed

interface CodeContract
