/*
 * Provides a pooled moving oracle: create reuses an instance from LevelObject's pool under this
 * kind, or makes a new one, and init prepares it with the map entry index and start direction. In
 * state 103, update tries a move at most once per interval of more than 100 ticks. When blocked it
 * creeps up to the obstacle at half speed and turns to a randomly chosen side. Sprites of type
 * code 2 in play state 4 or 5 block it, and reset stores its step and position, which
 * LevelController relies on before saving.
 */
package unnamed;

/**
 * An oracle of kind 6 that walks in a straight line and picks a new direction when blocked.
 */
public class MovingOracle extends Mover
{
    /**
     * Serves both as the kind getKind returns and as the pool key create looks up.
     */
    private static int TYPE_ID = 6;
    private int lastMoveTick;

    public int getKind()
    {
        return TYPE_ID;
    }

    public static MovingOracle create(GameContext aGame, Level aView, Container aController, int aLayer, int aType)
    {
        MovingOracle instance = (MovingOracle) LevelObject.takeFromPool(MovingOracle.TYPE_ID);
        if (instance == null)
            instance = new MovingOracle();
        instance.init(aGame, aView, aController, aLayer, aType);
        return instance;
    }

    public void init(GameContext aGame, Level aView, Container aController, int aLayer, int aType)
    {
        super.init(aGame, aView, aController, 7, aLayer, aType);
        // Cleared so that a reused pooled instance does not keep the move timing from its previous
        // use.
        this.lastMoveTick = 0;
        this.setDirection(aType, 2);
    }

    public void reset()
    {
        this.saveMove(this.getStep(), this.position);
    }

    public void onCollide(LevelSprite aSprite)
    {
        // Every branch ends without doing anything, so collisions have no effect on the oracle.
        switch (aSprite.getTypeCode())
        {
            case 2:
                switch (aSprite.getPlayState())
                {
                    default:
                        return;
                }
            default:
                break;
        }
    }

    public boolean isBlockedBy(LevelSprite aSprite)
    {
        switch (aSprite.getTypeCode())
        {
            case 2:
                switch (aSprite.getPlayState())
                {
                    case 4:
                    case 5:
                        return true;

                }

        }
        return false;
    }

    public void update(int tick)
    {

        // With lastMoveTick at 0, a tick of 150 moves it, and the next move then needs a tick
        // above 250.
        if (game.getState() == 103 && tick - this.lastMoveTick > 100)
        {
            this.lastMoveTick = tick;
            if (!this.position.tryMove(this.velocityX, this.velocityY))
            {
                // The arithmetic shift keeps the sign, so -2 becomes -1; the empty loop then moves
                // one unit at a time until blocked, leaving the oracle flush against the obstacle.
                this.velocityX >>= 1;
                this.velocityY >>= 1;
                while (this.position.tryMove(this.velocityX, this.velocityY))
                {
                }
                int anInteger = this.random.nextInt();
                int value = Math.abs(anInteger);
                // Direction indexes go up, right, down, left at speed 2, while the frames follow
                // getMoveDirection's numbers 0, 6, 2, 4.
                this.direction = (this.direction + value) % 4;
                switch (this.direction)
                {
                    case 0:
                        this.velocityX = 0;
                        this.velocityY = -2;
                        this.position.setFrame(0);
                        break;
                    case 1:
                        this.velocityX = 2;
                        this.velocityY = 0;
                        this.position.setFrame(6);
                        break;
                    case 2:
                        this.velocityX = 0;
                        this.velocityY = 2;
                        this.position.setFrame(2);
                        break;
                    case 3:
                        this.velocityX = -2;
                        this.velocityY = 0;
                        this.position.setFrame(4);
                        break;
                }

            }
        }
    }





}
