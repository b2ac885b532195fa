package unnamed;

/**
 * Position and frame control that a Participant drives on its bound sprite.
 */
public interface Positioned {
    boolean tryMove(int dx, int dy);

    void placeAt(int col, int index);

    void setFrame(int frame);

    int getFrame();

    boolean isFinished();

    int getLeft();

    int getTop();

    int getWidth2();

    int getHeight2();

    void finishMove();

    void release();
}
