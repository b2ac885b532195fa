/*
 * Base entity holding a Layer for drawing and moving, a mode, a type code and a Level that judges
 * positions. tryMoveBy shifts the layer and asks the level through canMove whether the new place
 * is legal. A legal move is committed with commitMove and the onMove hook. Otherwise it is undone,
 * and a short slide onto the nearer tile edge is tried before giving up. setLevel attaches or
 * detaches the level, calling snapToTile or detachLevel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;

/**
 * Base entity holding a Layer, a mode and a Level that decides whether a position is legal.
 * Subclasses override the empty hooks.
 */
public class LevelSprite implements Entity {
    private boolean enabled = true;
    private int mode;

    public boolean moving = false;
    private Layer layer;

    public Level level;
    public final int typeCode;
    public int playState;
    public int step;

    public LevelSprite(int mode, int typeCode) {
        this.mode = mode;
        this.typeCode = typeCode;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * For a non-null level it is stored before snapToTile so subclasses can read its map; for
     * null, detachLevel runs while the old level is still set.
     */
    public void setLevel(Level level) {
        if (level != null) {
            this.level = level;
            snapToTile();
        } else {
            detachLevel();
            this.level = level;
        }
    }

    public void update(int currentTime) {
    }

    public void draw(Graphics g) {
        if (layer != null) {
            layer.paint(g);
        }
    }

    public boolean isVisible() {
        return enabled;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getPlayState() {
        return playState;
    }

    public int getStep() {
        return step;
    }

    public int getMode() {
        return mode;
    }

    public Layer getLayer() {
        return layer;
    }

    public int getTileIndex() {
        return 0;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Without a level the shift is applied and reported as a success, with no check, commit or
     * onMove.
     */
    public final boolean tryMoveBy(int dx, int dy) {
        boolean moved = true;

        if (level == null) {
            shift(dx, dy);
        } else {
            shift(dx, dy);
            moved = canMove();

            if (moved) {
                commitMove();
                onMove(dx, dy);
            } else {
                shift(-dx, -dy);
                int slide = 0;

                // blocked: nudge toward the nearer tile edge and retry
                if (dx == 0) {
                    int pitch = level.getTileWidth();

                    int half = pitch / 2;
                    int col = (layer.getX() / pitch) * pitch;
                    int left = col + pitch - layer.getWidth();
                    int dx2 = layer.getX() - left;

                    slide = 0;
                    if (dx2 < half) {
                        slide = -dx2;
                    } else {
                        col = (layer.getX() / pitch) * pitch;
                        dx2 = pitch - (layer.getX() - col);
                        if (dx2 < half) {
                            slide = dx2;
                        }
                    }

                    if (slide != 0) {
                        shift(slide, 0);
                        shift(dx, dy);

                        // Slide and move are kept together only if the new place is legal;
                        // otherwise both are undone in reverse order, returning the sprite to its
                        // start.
                        moved = canMove();

                        if (!moved) {
                            shift(-dx, -dy);
                            shift(-slide, 0);
                        }
                    }
                } else if (dy == 0) {
                    int pitch = level.getTileHeight();
                    int half = pitch / 2;
                    int row = (layer.getY() / pitch) * pitch;
                    int up = row + pitch - layer.getHeight();
                    int dx2 = layer.getY() - up;

                    if (dx2 < half) {
                        slide = -dx2;
                    } else {
                        row = (layer.getY() / pitch) * pitch;
                        dx2 = pitch - (layer.getY() - row);

                        if (dx2 < half) {
                            slide = dx2;
                        }
                    }

                    if (slide != 0) {
                        shift(0, slide);
                        shift(dx, dy);
                        moved = canMove();

                        if (!moved) {
                            shift(-dx, -dy);
                            shift(0, -slide);
                        }
                    }
                }

                // A move that got through after the slide is committed like a straight one.
                if (moved) {
                    commitMove();
                    onMove(dx, dy);
                }
            }
        }
        
        return moved;
    }

    public void onCollide(LevelSprite sprite) {
    }

    /**
     * Default answer is true for any sprite.
     */
    public boolean isBlockedBy(LevelSprite sprite) {
        return true;
    }

    public void snapToTile() {
    }

    public void detachLevel() {
    }

    /**
     * Needs a level; tryMoveBy only calls it once level is non-null.
     */
    public final boolean canMove() {
        return level.canPlace(this);
    }

    public final void commitMove() {
        level.onEntityMoved(this);
    }

    /**
     * No-op while no layer is set.
     */
    public void shift(int dx, int dy) {
        if (layer != null) {
            layer.move(dx, dy);
        }
    }

    public void onMove(int dx, int dy) {
    }
}
