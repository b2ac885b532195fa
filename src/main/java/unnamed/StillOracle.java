package unnamed;

/**
 * An oracle that stays in place. create first asks the pool for kind 9 and allocates only when that
 * returns null.
 */
public class StillOracle extends LevelObject {
    private static int typeId = 9;

    public int getKind() {
        return typeId;
    }

    public static StillOracle create(GameContext context, Level level, Container stage, int col, int row) {
        StillOracle hazard = (StillOracle) takeFromPool(typeId);

        if (hazard == null) {
            hazard = new StillOracle();
        }

        hazard.init(context, level, stage, col, row);
        return hazard;
    }

    public void init(GameContext context, Level level, Container stage, int col, int row) {
        super.init(context, level, stage, 7, col, row);
    }

    public void onCollide(LevelSprite sprite) {
        switch (sprite.getTypeCode()) {
            case 2:

                switch (sprite.getPlayState()) {
                    default:
                        return;
                }
        }
    }
}
