/*
 * Movable, animated body a participant controls: position, size, frame, relative moves and
 * release.
 */
package unnamed;

public interface Positioned {
    boolean tryMove(int dx, int dy);

    void setPosition(int x, int y);

    void setFrame(int frame);

    int getFrame();

    boolean isFinished();

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void finishMove();

    void release();
}
