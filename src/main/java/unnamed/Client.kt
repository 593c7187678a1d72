/*
 * Defines a closeable client that is produced by a Factory exposing a typed config builder.
 */
package unnamed

import java.io.Closeable

interface Client : Closeable {
    interface ClientBuilder<
            TConfig : ConfigContainer,
            TConfigBuilder : ConfigContainer.Config2<TConfig>,
            TClient : Client
            > : Factory<TClient> {
        val config: TConfigBuilder
    }
}
