/*
 * Frame timer over a set of animation sequences stored as int rows. Each row holds a loop count at
 * index 0, where 0 means forever, followed by frame and duration pairs. frameIndex always points
 * at a frame slot (odd index) and getFrame reads it. update moves it on by two once the current
 * frame's duration has been strictly exceeded.
 */
package unnamed;

public final class AnimationSequence implements Component {
    private int[] sequenceIds;
    private int[][] sequences;
    private int sequenceIndex;
    private int frameIndex;
    private int loopCount;
    private int lastTime;
    private boolean frameChanged;
    private boolean finished;

    public static AnimationSequence create(int[] sequenceIds, int[][] sequences, int index) {
        return new AnimationSequence(sequenceIds, sequences, index, 1);
    }

    public AnimationSequence forSequence(int index) {
        // The new instance shares both arrays with this one but keeps its own position, loop count
        // and timing.
        return new AnimationSequence(sequenceIds, sequences, index, 1);
    }

    private AnimationSequence(int[] sequenceIds, int[][] sequences, int index, int frameIndex) {
        this.sequenceIds = sequenceIds;
        this.sequences = sequences;
        this.sequenceIndex = index;
        this.frameIndex = frameIndex;
        loopCount = 0;
        finished = false;
        frameChanged = true;
    }

    public int[] getIds() {
        return sequenceIds;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFrameChanged() {
        return frameChanged;
    }

    public int getFrame() {
        return sequences[sequenceIndex][frameIndex];
    }

    public void setSequence(int index) {
        sequenceIndex = index;
        frameIndex = 1;
        loopCount = 0;
        lastTime = 0;
        finished = false;
        frameChanged = true;
    }

    public int getSequence() {
        return sequenceIndex;
    }

    public void update(int currentTime) {

        // lastTime 0 marks a fresh start, so the first update after construction or setSequence
        // only starts the clock.
        if (lastTime == 0) {
            lastTime = currentTime;
            return;
        }

        if ((currentTime - lastTime) > sequences[sequenceIndex][frameIndex + 1]) {
            frameChanged = true;
            lastTime = currentTime;

            // Example: row {2, 5, 100, 6, 100} has length 5, so frameIndex goes from 1 to 3. At 3
            // the pass ends and loopCount grows, and when it reaches 2 finished is set.
            if (frameIndex < sequences[sequenceIndex].length - 2) {
                frameIndex += 2;
            } else {
                loopCount++;

                if (sequences[sequenceIndex][0] == 0) {
                    frameIndex = 1; //looped indefinitely
                } else if (loopCount == sequences[sequenceIndex][0]) {
                    finished = true; //animation has finished
                } else {
                    frameIndex = 1;
                }
            }
        } else {
            frameChanged = false;
        }
    }
}
