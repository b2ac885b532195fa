package unnamed;

/**
 * Rebuilt by Level whenever its viewport changes.
 */
public interface Refreshable {
    void refresh();
}
