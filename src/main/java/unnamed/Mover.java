/*
 * Level object with a facing direction and velocity that keeps its position in its map entry.
 * onAttach reads saved pixel coordinates from the entry for getStep() and moves there. saveMove
 * writes the current tile cell, facing and pixel position back to a given entry.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Random;

public class Mover extends LevelObject {

    public final Random random = new Random();
    public int velocityX;
    public int velocityY;
    public int direction;

    public void onAttach() {
        Hashtable props = level.getMap().getEntry(getStep());

        String x = (String) props.get("move_x");
        String y = (String) props.get("move_y");

        if (x != null && y != null) {
            try {
                int col = Integer.parseInt(x);
                int row = Integer.parseInt(y);
                // tryMove takes an offset, so the saved pixel position becomes the difference from
                // the current one, and the move goes through the usual checks.
                position.tryMove(col - position.getX(), row - position.getY());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDirection(int keyIndex, int speed) {

        // Key index 4 with speed 3 gives direction 3 and velocity (-3, 0). Direction codes match
        // the UP, RIGHT, DOWN and LEFT strings written by saveMove, and any other key stops the
        // object facing 0.
        switch (keyIndex) {
            case 0: // up
                direction = 0;
                velocityX = 0;
                velocityY = -speed;
                break;
            case 2: // down
                direction = 2;
                velocityX = 0;
                velocityY = speed;
                break;
            case 4: // left
                direction = 3;
                velocityX = -speed;
                velocityY = 0;
                break;
            case 6: // right
                direction = 1;
                velocityX = speed;
                velocityY = 0;
                break;
            default:
                direction = 0;
                velocityX = 0;
                velocityY = 0;
        }

    }

    public void saveMove(int stepId, Positioned target) {
        Hashtable props = level.getMap().getEntry(stepId);

        TileMap cache = level.getMap();

        // Pixel to cell by integer division: x 40 with 16-pixel tiles is column 2.
        int col = position.getX() / game.getTileWidth();
        int row = position.getY() / game.getTileHeight();

        cache.setEntityColumn(stepId, (byte) col);
        cache.setEntityRow(stepId, (byte) row);

        switch (direction) {
            case 0:
                props.put("move_direction", "UP");
                break;
            case 1:
                props.put("move_direction", "RIGHT");
                break;
            case 2:
                props.put("move_direction", "DOWN");
                break;
            case 3:
                props.put("move_direction", "LEFT");
                break;
        }

        props.put("move_x", String.valueOf(position.getX()));
        props.put("move_y", String.valueOf(position.getY()));
    }
}
