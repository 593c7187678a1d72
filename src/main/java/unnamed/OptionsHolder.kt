/*
 * The private constructor stops outside instantiation, and all behaviour comes from OptionsBase.
 */
package unnamed

public class OptionsHolder private constructor() : OptionsBase()
