package unnamed;

/**
 * Collision service of a level: whether a moved sprite may stay, adding and removing sprites, and
 * the collision pass after a move.
 */
public interface CollisionChecker {
  boolean precheckCollision(LevelSprite source);
  void addParticipant(LevelSprite source);
  void removeParticipant(LevelSprite source);
  void checkCollision(LevelSprite source);
}
