package unnamed;

/**
 * Rebuilt by Scene2 whenever its viewport changes.
 */
public interface Refreshable {
    void refresh();
}
