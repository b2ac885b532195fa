package unnamed;

/**
 * Combines Paintable with Component; Sprite2 is the base implementation.
 */
public interface Entity extends Paintable, Component {
}
