/*
 * The WebSocket server side (RFC 6455) that the call stack's signalling stand-ins (StompStandIn, the
 * STOMP broker) run on: a ServerSocket on 127.0.0.1 of this machine, on a port the caller chooses
 * (0: any free one), one thread a client. It answers the HTTP upgrade, reads the client's masked
 * frames (text, binary, ping, close) and hands each message's text to the server, and writes the
 * server's frames unmasked, as text or as binary.
 */
package standin.rtc

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

abstract class WebSocketStandIn(private val port: Int) {

    /** One client's socket; the server writes to it from any thread. */
    inner class Client(private val socket: Socket) {
        private val output: OutputStream = socket.getOutputStream()

        fun sendText(text: String) = send(0x1, text.toByteArray(Charsets.UTF_8))

        fun sendBinary(text: String) = send(0x2, text.toByteArray(Charsets.UTF_8))

        fun close() {
            try {
                send(0x8, byteArrayOf(0x03, 0xE8.toByte()))
                socket.close()
            } catch (_: IOException) {
            }
        }

        @Synchronized
        internal fun send(opcode: Int, payload: ByteArray) {
            val header = java.io.ByteArrayOutputStream()
            header.write(0x80 or opcode)
            when {
                payload.size < 126 -> header.write(payload.size)
                payload.size < 65536 -> {
                    header.write(126)
                    header.write(payload.size shr 8)
                    header.write(payload.size and 0xFF)
                }
                else -> {
                    header.write(127)
                    for (shift in 56 downTo 0 step 8) header.write(((payload.size.toLong() shr shift) and 0xFF).toInt())
                }
            }
            try {
                output.write(header.toByteArray())
                output.write(payload)
                output.flush()
            } catch (_: IOException) {
            }
        }
    }

    private var server: ServerSocket? = null
    val clients = CopyOnWriteArrayList<Client>()

    /** The ws:// address that clients connect to, with the given path. */
    fun url(path: String): String = "ws://127.0.0.1:${server!!.localPort}/$path"

    fun start(): WebSocketStandIn {
        val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = socket
        thread(name = "${javaClass.simpleName}-accept", isDaemon = true) {
            while (!socket.isClosed) {
                val client = try {
                    socket.accept()
                } catch (_: IOException) {
                    break
                }
                thread(name = "${javaClass.simpleName}-client", isDaemon = true) { serve(client) }
            }
        }
        return this
    }

    fun stop() {
        server?.close()
        clients.forEach { it.close() }
        clients.clear()
    }

    protected abstract fun onText(client: Client, text: String)

    protected open fun onClosed(client: Client) {}

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val client = Client(socket)
        try {
            // Only Sec-WebSocket-Key is taken from the request; the request line and the Upgrade,
            // Connection and Sec-WebSocket-Version headers go unchecked, though RFC 6455 has a
            // server answer with an error when they are missing.
            val key = readUpgrade(input) ?: return socket.close()
            val accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray(Charsets.US_ASCII)),
            )
            socket.getOutputStream().apply {
                write(
                    ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                        "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray(Charsets.US_ASCII),
                )
                flush()
            }
            clients.add(client)
            readFrames(input, client)
        } catch (_: IOException) {
        } finally {
            clients.remove(client)
            onClosed(client)
            try {
                socket.close()
            } catch (_: IOException) {
            }
        }
    }

    /** Reads the HTTP upgrade request up to its blank line and returns its Sec-WebSocket-Key. */
    private fun readUpgrade(input: InputStream): String? {
        var key: String? = null
        while (true) {
            val line = readLine(input) ?: return null
            if (line.isEmpty()) return key
            val colon = line.indexOf(':')
            if (colon > 0 && line.substring(0, colon).trim().equals("Sec-WebSocket-Key", ignoreCase = true)) {
                key = line.substring(colon + 1).trim()
            }
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return null
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun readFrames(input: DataInputStream, client: Client) {
        val message = java.io.ByteArrayOutputStream()
        while (true) {
            val first = input.readUnsignedByte()
            val second = input.readUnsignedByte()
            val opcode = first and 0x0F
            var length = (second and 0x7F).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong()
            else if (length == 127L) length = input.readLong()
            // Unmasked client frames are accepted and read as plain payload, unlike RFC 6455,
            // which has a server close the connection on any unmasked frame from a client.
            val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            if (second and 0x80 != 0) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (opcode) {
                0x8 -> {
                    client.send(0x8, payload)
                    return
                }
                0x9 -> client.send(0xA, payload)
                // Binary and continuation frames share one buffer and reach onText decoded as
                // UTF-8 text, whereas RFC 6455 keeps binary messages as raw bytes.
                0x0, 0x1, 0x2 -> {
                    message.write(payload)
                    if (first and 0x80 != 0) {
                        onText(client, message.toString(Charsets.UTF_8.name()))
                        message.reset()
                    }
                }
            }
        }
    }
}
