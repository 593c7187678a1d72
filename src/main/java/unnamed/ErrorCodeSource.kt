/*
 * Declares an interface that adds no members beyond CodeContract.
 */
package unnamed

interface ErrorCodeSource : CodeContract {

}
