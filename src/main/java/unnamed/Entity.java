package unnamed;

/**
 * Combines Paintable with Component; LevelSprite is the base implementation.
 */
public interface Entity extends Paintable, Component {
}
