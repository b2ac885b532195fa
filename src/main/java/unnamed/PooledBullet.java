package unnamed;

/**
 * A bullet with support for caching / pooling.
 */
public class PooledBullet extends LevelObject
{
    private static int typeId=10;

    /** Returns the type identifier. */
    public int getKind()
    {
	return PooledBullet.typeId;
    }

    /** Returns a new or pooled bullet with the given state. */
    public static PooledBullet obtain(GameContext aContext,
				      Level aCanvas,
				      Container aContainer,
				      int aX, int aY)
    {
        // Pooled bullets are keyed by typeId. A reused bullet goes through the same init as a new
        // one.
        PooledBullet bullet=(PooledBullet)takeFromPool(typeId);
	if (bullet==null) bullet=new PooledBullet();
	bullet.init(aContext, aCanvas, aContainer, aX, aY);
	return bullet;
    }

    public void init(GameContext aContext, Level aCanvas,
		     Container aContainer, int aX, int aY)
    {
	super.init(aContext, aCanvas, aContainer, 2, aX, aY);
    }


    /** Removes this bullet when it hits a participant
	of type 2 in play state 1. */
    public void onCollide(LevelSprite aParticipant)
    {
	// Only participants with type code 2 in play state 1 remove this bullet; all other collisions
	// are ignored.
	int tipoCode = aParticipant.getTypeCode();
	switch(tipoCode)
	{
            case 2 :
		int estado =aParticipant.getPlayState();
		switch (estado)
		{
		    case 1:
			// On such a hit, the bullet leaves the level, is detached from its stage and is
			// removed from its container.
			level.removeEntity((LevelSprite)position);
			resetType(getStep());
			position.release();
			container.remove(this);
			break;
		    default: break;
		}
		break;
	    default: break;
	}
    }
}
