package unnamed;

/**
 * Anything stepped once per frame; the argument is the scene time in milliseconds.
 */
public interface Component {
    void update(int tick);
}
