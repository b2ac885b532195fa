/*
 * Behaviour bound to a Positioned body: it updates, draws, handles collisions, and answers
 * blocking and play state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Participant extends Component {
    void bind(Positioned layer);

    void reset();

    void draw(Graphics g);

    void onCollide(LevelSprite sprite);

    boolean isBlockedBy(LevelSprite sprite);

    int getPlayState();

    int getStep();

    void advance();
}
