package unnamed;

/**
 * Pause and resume notifications from the canvas.
 */
public interface Lifecycle {
    void setPaused(boolean paused);
}
