package unnamed;

/**
 * Immutable frame description. The arrays are stored as given, so later changes by the caller show
 * through.
 */
public final class FrameData {
    public final int id;
    public final int[] frames;
    public final int[][] cells;
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;
    public final int originX;
    public final int originY;
    public final int flags;
    public final String name;
    public final int priority;

    /**
     * Defaults to an empty name and priority 10.
     */
    public FrameData(int id, int[] frames, int[][] cells, int width,
            int height, int offsetX, int offsetY, int originX,
            int originY, int flags) {
        this(id, frames, cells, width, height, offsetX, offsetY, originX, originY, flags, "", 10);
    }

    /**
     * Defaults to priority 10.
     */
    public FrameData(int id, int[] frames, int[][] cells, int width,
            int height, int offsetX, int offsetY, int originX,
            int originY, int flags, String name) {
        this(id, frames, cells, width, height, offsetX, offsetY, originX, originY, flags, name, 10);
    }

    public FrameData(int id, int[] frames, int[][] cells, int width,
            int height, int offsetX, int offsetY, int originX,
            int originY, int flags, String name, int priority) {
        this.id = id;
        this.frames = frames;
        this.cells = cells;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.originX = originX;
        this.originY = originY;
        this.flags = flags;
        this.name = name;
        this.priority = priority;
    }
}
