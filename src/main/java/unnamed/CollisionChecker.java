package unnamed;

/**
 * Receives press, release and repeat callbacks for a GameEvent source, along with an accepts
 * check.
 */
public interface CollisionChecker {
  boolean accepts(GameEvent source);
  void onPress(GameEvent source);
  void onRelease(GameEvent source);
  void onRepeat(GameEvent source);
}
