/*
 * Fans each stream event out to every tracer in a fixed array, in array order. create both builds
 * the tracker and first hands callOptions and headers to each tracer. The header and streamStarted
 * calls cast each tracer to ClientStreamTracer, while the size and count calls use the base
 * StreamTracer methods. streamClosed is the only call delivered at most once.
 */
package unnamed;

import io.grpc.Status;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps multiple {@link StreamTracer}s, providing the convenience to call all of them with a
 * single method call.
 *
 */
public final class ProgressTracker {

    /**
     * Shared tracker with no tracers, so every method is a no-op; its closed flag is set by the
     * first streamClosed on it.
     */
    public static final ProgressTracker EMPTY =
            new ProgressTracker(new StreamTracer[0]);

    private final StreamTracer[] tracers;
    /**
     * Starts false and only ever flips to true, which makes streamClosed one-shot per tracker.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * The array is kept by reference and never copied, so changes made by the caller show in later
     * calls.
     */
    ProgressTracker(StreamTracer[] tracers) {
        this.tracers = tracers;
    }

    /**
     * Create a {@link ProgressTracker} to be used to monitor a single stream.
     *
     * @param tracers the tracers where to delegate calls to
     * @return the stream tracers to be used to monitor the stream
     */
    public static ProgressTracker create(
            ClientStreamTracer[] tracers,
            ol callOptions,
            io.grpc.i headers) {
        ProgressTracker tracer = new ProgressTracker(tracers);
        for (ClientStreamTracer streamTracer : tracers) {
            // Each tracer gets o(callOptions, headers) before create returns, and so before any
            // other method of the tracker can reach it.
            streamTracer.o(
                    callOptions, headers);
        }
        return tracer;
    }

    /**
     * @see ClientStreamTracer#l(io.grpc.i)
     */
    public void outboundHeaders(io.grpc.i headers) {
        // The cast expects every tracer to be a ClientStreamTracer, which create ensures. A
        // tracker built directly from plain StreamTracers throws ClassCastException here.
        for (StreamTracer tracer : tracers) {
            ((ClientStreamTracer) tracer).l(headers);
        }
    }

    /**
     * @see ClientStreamTracer#m(io.grpc.i)
     */
    public void inboundHeaders(io.grpc.i headers) {
        for (StreamTracer tracer : tracers) {
            ((ClientStreamTracer) tracer).m(headers);
        }
    }

    /**
     * Indicate that a stream has been created on the transport layer.
     */
    public void streamStarted() {
        for (StreamTracer tracer : tracers) {
            ((ClientStreamTracer) tracer).n();
        }
    }

    /**
     * @see StreamTracer#a(int)
     */
    public void inboundMessageCount(int count) {
        for (StreamTracer tracer : tracers) {
            tracer.a(count);
        }
    }

    /**
     * @see StreamTracer#b(int, long, long)
     */
    public void outboundMessage(int seqNo, long optionalWireSize, long optionalUncompressedSize) {
        for (StreamTracer tracer : tracers) {
            tracer.b(seqNo, optionalWireSize, optionalUncompressedSize);
        }
    }

    /**
     * @see StreamTracer#c(long)
     */
    public void outboundWireSize(long bytes) {
        for (StreamTracer tracer : tracers) {
            tracer.c(bytes);
        }
    }

    /**
     * @see StreamTracer#d(long)
     */
    public void inboundWireSize(long bytes) {
        for (StreamTracer tracer : tracers) {
            tracer.d(bytes);
        }
    }

    /**
     * @see StreamTracer#e(int)
     */
    public void outboundMessageCount(int count) {
        for (StreamTracer tracer : tracers) {
            tracer.e(count);
        }
    }

    /**
     * @see StreamTracer#f(int, long, long)
     */
    public void inboundMessage(int seqNo, long optionalWireSize, long optionalUncompressedSize) {
        for (StreamTracer tracer : tracers) {
            tracer.f(seqNo, optionalWireSize, optionalUncompressedSize);
        }
    }

    /**
     * @see StreamTracer#g(long)
     */
    public void outboundUncompressedSize(long bytes) {
        for (StreamTracer tracer : tracers) {
            tracer.g(bytes);
        }
    }

    /**
     * @see StreamTracer#h(long)
     */
    public void inboundUncompressedSize(long bytes) {
        for (StreamTracer tracer : tracers) {
            tracer.h(bytes);
        }
    }

    /**
     * @see StreamTracer#i(Status)
     */
    public void streamClosed(Status status) {
        // compareAndSet lets only the first caller, on any thread, notify the tracers; later calls
        // are ignored even when they carry a different status.
        if (closed.compareAndSet(false, true)) {
            for (StreamTracer tracer : tracers) {
                tracer.i(status);
            }
        }
    }
}
