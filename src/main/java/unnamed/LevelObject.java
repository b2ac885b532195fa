package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base for level objects that are bound to a {@link Positioned} sprite.
 * Released instances are pooled by their kind for reuse.
 */
public class LevelObject implements Participant {
  /**
   * Released objects kept for reuse.
   */
  private static Vector pool = new Vector(128);

  /**
   * (Game) runtime context.
   */
  public GameContext game;

  /**
   * Reference to the level this element belongs to.
   */
  public Level level;

  /**
   * Container holding this object.
   */
  public Container container;

  /**
   * Sprite bound to this object.
   */
  public Positioned position;

  /**
   * Frame applied to the sprite when it is bound.
   */
  private int frame;

  /**
   * Value reported by {@link #getPlayState()}.
   */
  private int playState;

  /**
   * Value reported by {@link #getStep()}; the key of this object's map entry.
   */
  private int step;

  /**
   * Must be called before bind, which applies the frame stored here.
   */
  public void init(GameContext game, Level level, Container container, int playState,
                   int step, int frame) {
    this.game = game;
    this.level = level;
    this.container = container;

    this.playState = playState;
    this.step = step;
    this.frame = frame;
  }

  /**
   * Returns this object to the pool.
   */
  public void advance() {
    // Each call adds another pool entry, so release an object once.
    returnToPool(this);
  }

  /**
   * Returns the pool kind of this object.
   *
   * @return kind code
   */
  public int getKind() {
    return 0;
  }

  /**
   * Removes and returns a pooled object of the given kind.
   *
   * @param typeCode
   *          kind to search
   *
   * @return pooled object, or null if there is none
   */
  public static Object takeFromPool(int typeCode) {
    Object result = null;

    // Only LevelObject objects may be pooled: the search casts every element. The first object of the
    // kind is removed and returned, and the pool grows past its initial capacity of 128 when
    // needed.
    for (int i = 0, s = pool.size(); i < s; ++i) {
      Object o = pool.elementAt(i);
      // The base kind is 0; subclasses override getKind, for example Monster returns 5.
      if (((LevelObject) o).getKind() == typeCode) {
        result = o;
        pool.removeElementAt(i);

        break;
      }
    }

    return result;
  }

  /**
   * Puts an object into the pool for reuse.
   *
   * @param object
   *          object to release
   */
  public static void returnToPool(Object object) {
    pool.addElement(object);
  }

  /**
   * Binds a sprite to this object, sets its frame and calls
   * {@link #onAttach()}.
   *
   * @param sprite
   *          instance to bind
   */
  public void bind(Positioned sprite) {
    // The stored frame is applied before onAttach runs, so subclasses see it already set.
    position = sprite;

    position.setFrame(frame);
    onAttach();
  }

  public void reset() {
  }

  /**
   * {@inheritDoc}
   */
  public void draw(Graphics g) {
    // a generic object does not draw anything
  }

  /**
   * Called when this object collides with the specified participant.
   *
   * @param other
   *          the other participant in collision.
   */
  public void onCollide(LevelSprite other) {
    // NOTE: nothing to do here
  }

  /**
   * Returns flag that indicates this participant is blocked by the other
   * participant.
   *
   * @param participant
   *          the other participant.
   *
   * @return flag that indicates this participant is blocked by the other
   *         participant.
   */
  public boolean isBlockedBy(LevelSprite participant) {
    // By default every participant blocks this object.
    return true;
  }

  public int getPlayState() {
    return playState;
  }

  public int getStep() {
    return step;
  }

  /**
   * {@inheritDoc}
   */
  public void update(int dt) {
  }

  /**
   * Called when a sprite has been bound to this object.
   */
  public void onAttach() {
  }

  /**
   * The level map must have an entry for col.
   */
  public void resetType(int col) {
    // make our type none so there is no
    // further collision and interaction with player
    level.getMap().getEntry(col).put("type", "NONE");
  }
}
