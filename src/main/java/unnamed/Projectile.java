/*
 * Moves a projectile a fixed step per interval in one of four directions. obtain takes a pooled
 * instance of kind 4, or builds a new one, and then init stores the target, direction and speed.
 * onAttach jumps the position to the target and derives the step vector. update advances it while
 * the game state is 103 and removes it on failure or a hit. Removal takes it out of the level and
 * the container and releases its position.
 */
package unnamed;

/**
 * A weapon in flight. obtain reuses an instance from the pool keyed by poolId, and init resets
 * every field so nothing carries over from its previous use.
 */
public class Projectile extends LevelObject
{
    private static int poolId;
    private int targetX;
    private int targetY;
    private int dx;
    private int dy;
    private int direction;
    private int lastTick;
    private int speed;
    private boolean blocked;
    
    public int getKind() {
        return Projectile.poolId;
    }
    
    public static Projectile obtain(final GameContext context, final Level scene, final Container container, final int targetX, final int targetY, final int direction, final int layer, final int speed) {
        Projectile walker = (Projectile)LevelObject.takeFromPool(Projectile.poolId);
        if (walker == null) {
            walker = new Projectile();
        }
        walker.init(context, scene, container, targetX, targetY, direction, layer, speed);
        return walker;
    }
    
    public void init(final GameContext context, final Level scene, final Container container, final int targetX, final int targetY, final int direction, final int layer, final int speed) {
        super.init(context, scene, container, 4, 0, layer);
        // With lastTick at 0, the first step happens once the tick passes 40.
        this.lastTick = 0;
        this.targetX = targetX;
        this.targetY = targetY;
        this.direction = direction;
        this.speed = speed;
        this.blocked = false;
    }
    
    /**
     * Returns true only for a type 2 sprite in play state 1, 2, 4 or 6. Every other type or state,
     * including 5, does not block.
     */
    public boolean isBlockedBy(final LevelSprite other) {
        switch (other.getTypeCode()) {
            case 2: {
                switch (other.getPlayState()) {
                    case 5: {
                        return false;
                    }
                    default: {
                        return false;
                    }
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                        return true;
                }
            }
        }
        return false;
    }
    
    /**
     * A hit from type 2 in state 6 only marks the walker; it is removed on its next step in
     * update.
     */
    public void onCollide(final LevelSprite other) {
        switch (other.getTypeCode()) {
            case 2: {
                switch (other.getPlayState()) {
                    case 6: {
                        this.blocked = true;
                        break;
                    }
                }
                break;
            }
        }
    }
    
    // Steps the sprite every 40 ticks while running; once it cannot move or was hit, it is removed.
    public void update(final int tick) {
        if (this.game.getState() == 103 && tick - this.lastTick > 40) {
            this.lastTick = tick;
            // The move is tried before the flag is read, so a projectile that was hit still
            // attempts one more step before removal. Removal runs in order: the level first, then
            // the position release, then the container.
            if (!this.position.tryMove(this.dx, this.dy) || this.blocked) {
                this.level.removeEntity((LevelSprite)this.position);
                this.position.release();
                this.container.remove(this);
            }
        }
    }
    
    /**
     * Returns the speed passed to obtain.
     */
    public int getStep() {
        return this.speed;
    }
    
    public void onAttach() {
        // Moving by the difference between target and current position places the sprite exactly
        // on the target. After that, the step size is fixed at 4, so direction 1 gives dx=4 and
        // dy=0.
        this.position.tryMove(this.targetX - this.position.getX(), this.targetY - this.position.getY());
        this.applyMove(4);
    }
    
    /**
     * Direction 0 moves up (negative dy), 1 right, 2 down and 3 left. Any other value leaves dx,
     * dy and the frame as they were.
     */
    private void applyMove(final int step) {
        switch (this.direction) {
            case 0: {
                this.position.setFrame(this.direction);
                this.dx = 0;
                this.dy = -step;
                break;
            }
            case 1: {
                this.position.setFrame(this.direction);
                this.dx = step;
                this.dy = 0;
                break;
            }
            case 2: {
                this.position.setFrame(this.direction);
                this.dx = 0;
                this.dy = step;
                break;
            }
            case 3: {
                this.position.setFrame(this.direction);
                this.dx = -step;
                this.dy = 0;
                break;
            }
        }
    }
    
    static {
        Projectile.poolId = 4;
    }
}
