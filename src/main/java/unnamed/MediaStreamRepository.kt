/*
 * The call's local and remote media streams (MediaStreamRepositoryImpl keeps them); a session and
 * the engine hold it. Its members are declared as their callers come into the build.
 */
package unnamed

interface MediaStreamRepository
