/*
 * Outer interface that nests Config2, a ConfigHandler specialized to a ConfigContainer subtype.
 */
package unnamed

interface ConfigContainer {
    interface Config2<TConfig : ConfigContainer> : ConfigHandler<TConfig>
}
