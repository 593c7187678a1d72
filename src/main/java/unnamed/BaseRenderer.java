/*
 * Abstract base that holds a Listener and a StreamHandle, set by init and cleared by release.
 * Subclasses implement onActivated and select, read the handle through getStream, and report
 * through notifyReady and notifyError. Both notify methods do nothing while no listener is set.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.r;

public abstract class BaseRenderer {
    private Listener listener;
    private StreamHandle stream;

    public interface Listener {

        void onRendererReady();

        default void onRendererError(androidx.media3.exoplayer.n0 n0Var) {
        }
    }

    /**
     * Requires that init has run and release has not followed it; otherwise the stored handle is
     * null and the check fails.
     */
    protected final StreamHandle getStream() {
        return Assertions.checkNotNull(this.stream);
    }

    public androidx.media3.exoplayer.o0.a getRendererListener() {
        return null;
    }

    public abstract void onActivated(Object obj);

    public abstract SelectionResult select(androidx.media3.exoplayer.o0[] o0VarArr, SelectionSource selectionSource, r.b_2 bVar, Timeline timeline) throws ExoPlaybackException;

    public void init(Listener listener, StreamHandle streamHandle) {
        this.listener = listener;
        this.stream = streamHandle;
    }

    public void setPlaybackAttributes(PlaybackAttributes playbackAttributes) {
    }

    protected final void notifyReady() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onRendererReady();
        }
    }

    protected final void notifyError(androidx.media3.exoplayer.n0 n0Var) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onRendererError(n0Var);
        }
    }

    /**
     * Returns false by default, just as getRendererListener returns null; subclasses may override
     * both.
     */
    public boolean isSupported() {
        return false;
    }

    public void release() {
        this.listener = null;
        this.stream = null;
    }
}
