/*
 * Holds a level's collision participants in the Vector itself and tests one participant against
 * every other one. Each participant's mode picks the test: a sprite pixel test, a tiled-layer
 * overlap, or a cell check through CollisionUtil using the host level's map and tile size.
 * precheckCollision asks whether a move may stand and lets the mover veto it through isBlockedBy.
 * checkCollision reports only the first overlap it finds, to both parties, through onCollide.
 * Participants must be added with addParticipant before either check can see them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Checks collisions between the participants of a level
 * and notifies them through onCollide().
 * Layer types:
 * 1 = sprite, 2 = tiled layer, 3 = level tile, 4 = level item.
 */
public class CollisionList extends Vector implements CollisionChecker
{
    // The level the participants belong to.
    private final Level host;

    public CollisionList(Level gameLevel)
    {
        // Starts with room for 32 participants; the Vector grows past that as needed.
        super(32);
        host=gameLevel;
    }
    /** Checks whether a moving participant may stay where it is.
	Returns false if it leaves the map or is blocked
	by an overlapping participant. */
    public boolean precheckCollision(LevelSprite participantOne)
    {
	// Stays true when the participant is not moving, so a resting participant is never blocked.
	boolean b=true;
	TileMap map=host.getMap();
	if ( participantOne.isMoving() )
	{
	    int participantTwoIndex=-1;
	    if (participantOne.getMode()==1)
	    {
		Sprite sp=(Sprite)participantOne.getLayer();
		int aContextX=sp.getX();
		int aContextY=sp.getY();
		int aContextRight=aContextX+sp.getWidth();
		int aContextBottom=aContextY+sp.getHeight();
		// Rejects any position outside the map in pixels; for example, a 20-column map with
		// 16-pixel tiles is 320 wide, so a 16-wide sprite at x=310 ends at 326 and fails.
		if ((aContextX<0) ||
		    (aContextY<0) ||
		    (aContextRight>map.getWidth()*host.getTileWidth()) ||
		    (aContextBottom>map.getHeight()*host.getTileHeight())
		    )
		{
	    	 return false;
		}
		// Walks Vector's backing array up to elementCount; the identity test below skips the
		// participant itself.
		for (int i=0;i<elementCount;i++)
		{
		    boolean c=false;
		    LevelSprite yyy=(LevelSprite)elementData[i];
		    if (participantOne!=yyy)
		    {
			int layerType = yyy.getMode();
			switch (layerType)
			{
			case 1: // sprite
			    c=sp.collidesWith((Sprite)yyy.getLayer(), false);
			break;
			case 2: // tiled layer
			    c=sp.collidesWith((TiledLayer)yyy.getLayer(), false);
			break;
			case 3: // level tile
			    participantTwoIndex=yyy.getTileIndex(); // CELL INDEX
			    c=CollisionUtil.hitsBlockedCell(sp, participantTwoIndex,
							    map, host.getTileWidth(), host.getTileHeight());
			break;
			case 4: // level item
			    // Item participants carry a map cell index rather than a layer, and the map turns
			    // it into the column and row to test.
			    participantTwoIndex=yyy.getTileIndex(); // CELL INDEX
			    c=CollisionUtil.occupiesCell
				(
				 sp,
				 map.getEntityColumn(participantTwoIndex),
				 map.getEntityRow( participantTwoIndex ),
				 host.getTileWidth(),
				 host.getTileHeight()
				 );
			break;

			default: System.out.println("error:preCheckCollision():aParticipant: "+participantOne+":illegal layerType:"+layerType);
			}
			// Each overlap ANDs in the mover's isBlockedBy answer; the first false ends the scan,
			// so later participants are not consulted.
			if (c)
			{
			    b &= participantOne.isBlockedBy(yyy);
			    if (!b) break;
			}
		    }
		}
	    }
	    else if (participantOne.getMode()==2) // tile check
	    {
		TiledLayer tl=(TiledLayer)participantOne.getLayer();
		for (int i=0;i<elementCount;i++)
		{
		    boolean c=false;
		    LevelSprite yyy=(LevelSprite)elementData[i];
		    if (participantOne!=yyy)
		    {
			int layerType = yyy.getMode();
			switch (layerType)
			{
			case 1: // sprite
			    Sprite yyyParticipantTwo=(Sprite)yyy.getLayer();
			    c=yyyParticipantTwo.collidesWith(tl, false);
			    break;
			case 2: // tiled layer
			    c=CollisionUtil.checkTileOverlap((TiledLayer)yyy.getLayer(), tl);
			    break;
			// Here c stays false, so level tiles and items never block a moving tiled layer.
			case 3 :
			    System.out.println("error:preCheckCollision() for TILES AND LEVEL participants is not implemented !");
			    break;
			case 4 :
			    System.out.println("error:preCheckCollision() for TILES AND ITEMS participants is not implemented !");
			    break;

			default: System.out.println("error:preCheckCollision():aParticipant: "+participantOne+":illegal layerType:"+layerType);
			}
			if (c)
			{
			    b &= participantOne.isBlockedBy(yyy);
			    if (!b) break;
			}
		    }
		}
	    }
	}

	return b;
    }
    /** Notifies the participant and the first participant
	it overlaps of their collision. */
    public void checkCollision(LevelSprite aParticipant)
    {
	// Only modes 1 and 2 are handled; any other mode returns without notifying anyone.
	int layerType = aParticipant.getMode();
	if (layerType==1) // sprite
	{
	    Sprite sp=(Sprite)aParticipant.getLayer();

	    TileMap map=host.getMap();
	    for (int i=0;i<elementCount;i++)
	    {
		boolean c=false;
		LevelSprite yyy=(LevelSprite)elementData[i];
		if (aParticipant!=yyy)
		{
		    layerType = yyy.getMode();
		    switch (layerType)
		    {
		    case 1: c=sp.collidesWith((Sprite)yyy.getLayer(), false);
			break;
		    case 2: // Sprite vs TileLayer
			c=sp.collidesWith((TiledLayer)yyy.getLayer(), false);
			break;
		    case 3: // level tile
			int t=yyy.getTileIndex(); // index
			c=CollisionUtil.hitsBlockedCell(sp, t, map, host.getTileWidth(), host.getTileHeight() );
			break;
		    case 4: // level item
			t=yyy.getTileIndex(); // index
			int overlappingCellValue= map.getEntityColumn( t );
			int overlappingItemState= map.getEntityRow( t );
			c=CollisionUtil.occupiesCell(sp, overlappingCellValue, overlappingItemState, host.getTileWidth(), host.getTileHeight());
			break;
		    default: System.out.println("error:checkCollision():aParticipant: "+aParticipant+":illegal layerType:"+layerType);
		    }
		    // Both sides are notified, the checked participant first, and the method returns, so
		    // at most one pair is reported per call even when several participants overlap.
		    if (c)
		    {
			aParticipant.onCollide(yyy);
			yyy.onCollide(aParticipant);
			return;
		    }
		}
	    }
	}
	else if (aParticipant.getMode()==2) // tile check
	{
	    TiledLayer tl=(TiledLayer)aParticipant.getLayer();
	    for (int i=0;i<elementCount;i++)
	    {
		boolean c=false;
		LevelSprite yyy=(LevelSprite)elementData[i];
		if (aParticipant!=yyy)
		{
		    layerType = yyy.getMode();
		    switch (layerType)
		    {
		    case 1: // sprite
			Sprite yyyParticipantTwo=(Sprite)yyy.getLayer();
			c=yyyParticipantTwo.collidesWith(tl, false);
			break;
		    case 2: // tiled layer
			c=CollisionUtil.checkTileOverlap((TiledLayer)yyy.getLayer(), tl);
			break;
		    case 4 :
			System.out.println("error:checkCollision() for TILES AND ITEMS participants is not implemented !");
			break;

		    default: System.out.println("error:checkCollision():aParticipant: "+aParticipant+":illegal layerType:"+layerType);

		    }
		    if (c)
		    {
			aParticipant.onCollide(yyy);
			yyy.onCollide(aParticipant);
			return;
		    }
		}
	    }
	}
    }
    public void addParticipant(LevelSprite aParticipant)
    {
	// Appends without checking for duplicates, so a participant added twice is kept twice.
	addElement(aParticipant);
    }
    public void removeParticipant(LevelSprite aParticipant)
    {
	// Removes only the first equal entry, as Vector.removeElement does.
	removeElement(aParticipant);
    }
}
