package unnamed;

/**
 * Collision service of a level: whether a moved sprite may stay, adding and removing sprites, and
 * the collision pass after a move.
 */
public interface CollisionChecker {
  boolean precheckCollision(Sprite2 source);
  void addParticipant(Sprite2 source);
  void removeParticipant(Sprite2 source);
  void checkCollision2(Sprite2 source);
}
