package unnamed;

/**
 * A prize that stays in place, with support for caching / pooling.
 */
public class StillPrize extends LevelObject
{
    private static int typeId=10;

    /** Returns the type identifier. */
    public int getKind()
    {
	return StillPrize.typeId;
    }

    /** Returns a new or pooled prize with the given state. */
    public static StillPrize obtain(GameContext aContext,
				      Level aCanvas,
				      Container aContainer,
				      int aX, int aY)
    {
        // Pooled bullets are keyed by typeId. A reused bullet goes through the same init as a new
        // one.
        StillPrize prize=(StillPrize)takeFromPool(typeId);
	if (prize==null) prize=new StillPrize();
	prize.init(aContext, aCanvas, aContainer, aX, aY);
	return prize;
    }

    public void init(GameContext aContext, Level aCanvas,
		     Container aContainer, int aX, int aY)
    {
	super.init(aContext, aCanvas, aContainer, 2, aX, aY);
    }


    /** Removes this prize when it hits a participant
	of type 2 in play state 1. */
    public void onCollide(LevelSprite aParticipant)
    {
	// Only participants with type code 2 in play state 1 remove this prize; all other collisions
	// are ignored.
	int tipoCode = aParticipant.getTypeCode();
	switch(tipoCode)
	{
            case 2 :
		int estado =aParticipant.getPlayState();
		switch (estado)
		{
		    case 1:
			// On such a hit, the prize leaves the level, is detached from its stage and is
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
