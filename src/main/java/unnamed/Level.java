/*
 * Keeps a level's drawable objects in a Scene, and also tracks sprites in an ordered entity list
 * that is stepped each tick, refreshable objects in a list that is refreshed whenever the viewport
 * changes, and sprites registered with a CollisionChecker. setDispatcher must be called before
 * addEntity, removeEntity, clear, canPlace or onEntityMoved, since each of these calls the
 * dispatcher. setViewport moves the scene bounds, recomputes the visible tile range and then
 * refreshes the animated objects so they can read the new range. draw paints the whole scene from
 * its origin.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Level implements Entity
{
    private final GameContext game;
    private final Scene scene;
    private final Vector entities;
    private final Vector animated;
    private CollisionChecker dispatcher;
    private int startColumn;
    private int startRow;
    private int endColumn;
    private int endRow;
    private TileMap map;
    private boolean active;
    private final int tileWidth;
    private final int tileHeight;
    
    public Level(final GameContext game) {
        this.game = game;
        this.scene = new Scene();
        this.entities = new Vector(16);
        this.animated = new Vector(16);
        this.tileWidth = this.game.getTileWidth();
        this.tileHeight = this.game.getTileHeight();
    }
    
    public void setDispatcher(final CollisionChecker dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    public void setViewport(final int x, final int y, final int width, final int height) {
        this.scene.setBounds(x, y, width, height);
        // The first visible tile comes from the origin the scene now reports, divided by the tile
        // size. For example, a view at x=50 with 16-pixel tiles starts at column 3.
        this.startColumn = this.getViewX() / this.tileWidth;
        this.startRow = this.getViewY() / this.tileHeight;
        // This is a count of columns, not an end index, and Wall sizes its TiledLayer with it. The
        // two extra tiles cover partly shown tiles at both edges: a width of 176 with 16-pixel
        // tiles gives 13.
        this.endColumn = width / this.tileWidth + 2;
        this.endRow = height / this.tileHeight + 2;
        // This runs after the range fields are set, so each Refreshable reads the new start and
        // size.
        this.refreshAnimations();
    }
    
    public void scrollBy(final int dx, final int dy) {
        // Only the origin shifts; the width and height are passed back unchanged.
        this.setViewport(this.getViewX() + dx, this.getViewY() + dy, this.getViewWidth(), this.getViewHeight());
    }
    
    public int getViewX() {
        return this.scene.getOriginX();
    }
    
    public int getViewY() {
        return this.scene.getOriginY();
    }
    
    public int getViewWidth() {
        return this.scene.getWidth();
    }
    
    public int getViewHeight() {
        return this.scene.getHeight();
    }
    
    public int getStartColumn() {
        return this.startColumn;
    }
    
    public int getStartRow() {
        return this.startRow;
    }
    
    public int getEndColumn() {
        return this.endColumn;
    }
    
    public int getEndRow() {
        return this.endRow;
    }
    
    public int getTileWidth() {
        return this.game.getTileWidth();
    }
    
    public int getTileHeight() {
        return this.game.getTileHeight();
    }
    
    public void setMap(final TileMap map) {
        this.map = map;
    }
    
    public TileMap getMap() {
        return this.map;
    }
    
    /**
     * Plain objects are only drawn, and refreshed if they are Refreshable. They are not stepped by
     * update and never reach the dispatcher.
     */
    public void addObject(final Paintable paintable, final int n) {
        this.scene.insert(paintable, n);
        if (paintable instanceof Refreshable) {
            this.animated.addElement(paintable);
        }
    }
    
    /**
     * n is used both as the scene position and as the entity index. If the list has n or fewer
     * elements, the sprite is appended instead: with 3 entities, n=5 puts it at index 3. The
     * sprite gets its level only after it is registered everywhere.
     */
    public void addEntity(final LevelSprite sprite, final int n) {
        this.scene.insert(sprite, n);
        if (this.entities.size() > n) {
            this.entities.insertElementAt(sprite, n);
        }
        else {
            this.entities.addElement(sprite);
        }
        if (sprite instanceof Refreshable) {
            this.animated.addElement(sprite);
        }
        this.dispatcher.addParticipant(sprite);
        sprite.setLevel(this);
    }
    
    public void removeObject(final Paintable paintable) {
        this.scene.remove(paintable);
        this.animated.removeElement(paintable);
    }
    
    /**
     * Unlike removeEntity, this leaves the dispatcher untouched.
     */
    public void removeNode(final Entity entity) {
        this.scene.remove(entity);
        this.entities.removeElement(entity);
        this.animated.removeElement(entity);
    }
    
    public void removeEntity(final LevelSprite sprite) {
        this.scene.remove(sprite);
        this.entities.removeElement(sprite);
        this.animated.removeElement(sprite);
        this.dispatcher.removeParticipant(sprite);
        sprite.setLevel(null);
    }
    
    public void clear() {
        // Each pass removes the first element, choosing the removal that matches its type. LevelSprite
        // is tested first so sprites also leave the dispatcher.
        while (0 < this.scene.size()) {
            final Paintable object = this.scene.get(0);
            if (object instanceof LevelSprite) {
                this.removeEntity((LevelSprite)object);
            }
            else if (object instanceof Entity) {
                this.removeNode((Entity)object);
            }
            else {
                this.removeObject(object);
            }
        }
    }
    
    public boolean canPlace(final LevelSprite sprite) {
        return this.dispatcher.precheckCollision(sprite);
    }
    
    public void onEntityMoved(final LevelSprite sprite) {
        this.dispatcher.checkCollision(sprite);
    }
    
    public void setActive(final boolean active) {
        this.active = active;
    }
    
    /**
     * States 109 to 112 freeze every entity; otherwise entities are stepped only while active. The
     * size is re-read on each pass, so the list can change during an update.
     */
    public void update(final int tick) {
        switch (this.game.getState()) {
            case 109:
            case 110:
            case 111:
            case 112: {
                break;
            }
            default: {
                if (this.active) {
                    for (int i = 0; i < this.entities.size(); ++i) {
                        ((Component)this.entities.elementAt(i)).update(tick);
                    }
                    break;
                }
                break;
            }
        }
    }
    
    public void draw(final Graphics graphics) {
        this.scene.paint(graphics, 0, 0);
    }
    
    /**
     * The level always reports itself visible.
     */
    public boolean isVisible() {
        return true;
    }
    
    private void refreshAnimations() {
        for (int i = 0; i < this.animated.size(); ++i) {
            ((Refreshable)this.animated.elementAt(i)).refresh();
        }
    }
}
