/*
 * Pooled level sprite whose behaviour comes from a bound Participant. create reuses the oldest
 * pooled Actor or allocates one. init then places it by grid cell in mode 1, or initTiled ties it
 * to a map entity index in mode 4, which snapToTile turns into a position once a level is set.
 * Drawing, updates, collisions and blocking go to the participant, which moves the Actor through
 * the Positioned methods. release returns the sprite to the context and the Actor to the pool.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Actor extends LevelSprite implements Positioned {
    /**
     * Shared by all Actors: released instances wait here and both create methods take them from
     * the front.
     */
    private static Vector pool = new Vector(64);
    private GameContext context;
    private AnimatedSprite sprite;
    private int tileIndex;
    private Participant participant;
    private int spriteIndex;

    private Actor() {
        // Mode 1 and type code 2; init and initTiled set the mode again on every reuse.
        super(1, 2);
    }

    public static Actor create(GameContext context, int col, int row, int spriteId) {
        Actor actor = null;

        if (pool.size() > 0) {
            actor = (Actor) pool.elementAt(0);
            pool.removeElementAt(0);
        } else {
            actor = new Actor();
        }

        actor.init(context, col, row, spriteId);
        return actor;
    }

    public static Actor create(GameContext context, int spriteId, int tileIndex) {
        Actor actor = null;

        if (pool.size() > 0) {
            actor = (Actor) pool.elementAt(0);
            pool.removeElementAt(0);
        } else {
            actor = new Actor();
        }

        actor.initTiled(context, spriteId, tileIndex);
        return actor;
    }

    public void init(GameContext context, int col, int row, int spriteId) {
        setMode(1);
        this.context = context;
        this.spriteIndex = spriteId;
        sprite = this.context.getLayer(spriteId, 0);
        // Grid cell to pixels: col 3, row 2 with 16-pixel tiles puts the sprite at (48, 32).
        sprite.setPosition(col * this.context.getTileWidth(),
                row * this.context.getTileHeight());
        setLayer(sprite);
        this.moving = true;
        tileIndex = 0;
    }

    public void initTiled(GameContext context, int spriteId, int tileIndex) {
        setMode(4);
        this.context = context;
        this.tileIndex = tileIndex;
        this.spriteIndex = spriteId;
        // No position is set here; snapToTile places the sprite from the map once setLevel gives
        // it a level.
        sprite = this.context.getLayer(spriteId, 0);
        setLayer(sprite);
        this.moving = true;
    }

    /**
     * Each call adds this Actor to the pool, so it must not be used again until create hands it
     * out.
     */
    public void release() {
        context.putLayer(spriteIndex, sprite);
        pool.addElement(this);
    }

    public boolean isVisible() {
        switch (context.getState()) {
            case 103:
            case 106:
            case 107:
                return true;

        }

        return false;
    }

    public void draw(Graphics g) {
        getLayer().paint(g);
        // setParticipant must have run before the first draw, update, collision or blocking query,
        // as these use the participant unguarded.
        participant.draw(g);
    }

    public void update(int currentTime) {
        participant.update(currentTime);
        sprite.update(currentTime);
    }

    public void onCollide(LevelSprite sprite) {
        participant.onCollide(sprite);
    }

    public boolean isBlockedBy(LevelSprite sprite) {
        return participant.isBlockedBy(sprite);
    }

    public void onMove(int dx, int dy) {
    }

    public int getPlayState() {
        return participant.getPlayState();
    }

    public int getStep() {
        return participant.getStep();
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
        this.participant.bind(this);
    }

    public boolean tryMove(int dx, int dy) {
        return tryMoveBy(dx, dy);
    }

    public void setPosition(int x, int y) {
        sprite.setPosition(x, y);
    }

    public void setFrame(int frame) {
        // Skips the call when that sequence is already current, so calling this every tick with
        // the same value does not set it again.
        if (sprite.getSequence() != frame) {
            sprite.setSequence(frame);
        }
    }

    public int getFrame() {
        return sprite.getSequence();
    }

    public int getX() {
        return sprite.getX();
    }

    public boolean isFinished() {
        return sprite.isFinished();
    }

    public int getY() {
        return sprite.getY();
    }

    public int getWidth() {
        return sprite.getWidth();
    }

    public int getHeight() {
        return sprite.getHeight();
    }

    public void finishMove() {
        commitMove();
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void snapToTile() {
        // Only tile-bound actors (mode 4) are moved; mode 1 actors keep the position init gave
        // them.
        if (getMode() == 4) {
            TileMap map = level.getMap();

            int col = map.getEntityColumn(tileIndex) * context.getTileWidth();
            int row = map.getEntityRow(tileIndex) * context.getTileHeight();

            sprite.setPosition(col, row);
        }
    }

    public String toString() {
        return new StringBuffer("Participant:Actor(type = ").append(participant.getPlayState()).append(" id = ").append(super.toString()).append(" ) ").toString();
    }

}
