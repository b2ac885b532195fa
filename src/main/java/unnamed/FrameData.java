/*
 * Immutable record of one sprite definition: an id, frame ids and frame sequences, the index of
 * its image, the frame size, a collision rectangle, a name and a priority. The two shorter
 * constructors delegate to the full one, defaulting the name to an empty string and the priority
 * to 10.
 */
package unnamed;

public final class FrameData {
    public final int id;
    public final int[] frameIds;
    public final int[][] sequences;
    public final int imageIndex;
    public final int frameWidth;
    public final int frameHeight;
    public final int collisionX;
    public final int collisionY;
    public final int collisionWidth;
    public final int collisionHeight;
    public final String name;
    public final int priority;

    public FrameData(int id, int[] frameIds, int[][] sequences, int imageIndex,
            int frameWidth, int frameHeight, int collisionX, int collisionY,
            int collisionWidth, int collisionHeight) {
        // Delegates with an empty name and priority 10.
        this(id, frameIds, sequences, imageIndex, frameWidth, frameHeight, collisionX, collisionY,
                collisionWidth, collisionHeight, "", 10);
    }

    public FrameData(int id, int[] frameIds, int[][] sequences, int imageIndex,
            int frameWidth, int frameHeight, int collisionX, int collisionY,
            int collisionWidth, int collisionHeight, String name) {
        this(id, frameIds, sequences, imageIndex, frameWidth, frameHeight, collisionX, collisionY,
                collisionWidth, collisionHeight, name, 10);
    }

    public FrameData(int id, int[] frameIds, int[][] sequences, int imageIndex,
            int frameWidth, int frameHeight, int collisionX, int collisionY,
            int collisionWidth, int collisionHeight, String name, int priority) {
        this.id = id;
        // The array references are stored as passed, not copied; final fixes only the references,
        // so changes made through the caller's arrays show through these fields.
        this.frameIds = frameIds;
        this.sequences = sequences;
        this.imageIndex = imageIndex;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.collisionX = collisionX;
        this.collisionY = collisionY;
        this.collisionWidth = collisionWidth;
        this.collisionHeight = collisionHeight;
        this.name = name;
        this.priority = priority;
    }
}
