package unnamed;

import javax.microedition.lcdui.Graphics;

/**
   A component which paints all its paintable objects,
   sorted in priority order.
   <br>
   The scene is relatively sized, that is to say:
   it has width and height properties, and an x-offset
   and y-offset from the origin (when painting).
   The scene viewport is specified at paint-time.
   The x-offset and y-offset of the scene are applied
   when painting sprites, tilemaps etc.
*/
public class Scene
{
    /** The number of paintable items. */
    private int count;

    /** The items to paint. */
    private Paintable[] items = new Paintable[8];

    /** The priorities of the items. This can change
        whenever the scene's painting order changes. */
    private int[] priorities = new int[8];

    /** The x-offset used at scene painting time. */
    private int originX;

    /** The y-offset used at scene painting time. */
    private int originY;

    /** The width of the scene. */
    private int width;

    /** The height of the scene. */
    private int height;

    // Constructors
    // --------------------------------------------------

    /** Creates a new Scene. */
    public Scene()
    {
	// The default bounds cover the whole positive coordinate space, so nothing is clipped by the
	// scene until setBounds narrows it.
	setBounds(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    // Accessors
    // --------------------------------------------------

    /** Returns the scene's origin on the x-axis. */
    public int getOriginX()
    {
	return originX;
    }

    /** Returns the scene's origin on the y-axis. */
    public int getOriginY()
    {
	return originY;
    }

    /** Returns the scene's width. */
    public int getWidth()
    {
	return width;
    }

    /** Returns the scene's height. */
    public int getHeight()
    {
	return height;
    }

    /**
       Adds the specified paintable object to the scene.
       If the paintable object is already in the scene,
       it will be removed prior to adding it. All similar
       objects will be removed.
       The object will be painted last, in front of
       all other objects in the scene.
    */
    public void add(Paintable aPaintable)
    {
	removeAllOf(aPaintable);
	// Index 0 with priority 0 is used because paint walks from the last index down to 0, so index
	// 0 is drawn last and appears in front.
	insertAt(aPaintable, 0, 0);
    }

    /**
       Inserts the given object at the specified priority
       into the scene.
       If the given object is already in the scene,
       it will be removed. All similar objects will be removed.
    */
    public void insert(Paintable aPaintable, int aPriority)
    {
	removeAllOf(aPaintable);
	int indexPlacement=0;
	// Items stay in non-increasing priority order. The scan stops at the first lower priority, so
	// the new item goes after every item of equal or higher priority and is painted behind them.
	while (indexPlacement<count && priorities[indexPlacement]>=aPriority)
	{
	    indexPlacement++;
	}
	insertAt(aPaintable, aPriority, indexPlacement);
    }

    /**
       Returns the object at the specified index of the scene.
       Note that accessing an object via this method is risky;
       the ordering of paintable objects can change at any time.
       @exception IndexOutOfBoundsException
       if the given index is invalid.
    */
    public Paintable get(int anIndex)
    {
	// The check is against count rather than the array length, because slots past count are empty.
	if (anIndex<0 || anIndex>=count)
	    throw new IndexOutOfBoundsException();
	else
	    return items[anIndex];
    }

    /** Returns the number of objects in the scene. */
    public int size()
    {
	return count;
    }

    /** Removes all occurences of the specified paintable
	object from the scene.
	Any subsequent objects will be shifted up. */
    public void remove(Paintable aHit)
    {
	removeAllOf(aHit);
    }

    /**
       Removes all objects from the scene.
    */
    public void clear()
    {
	// Vacated slots are nulled so they stop holding references, and their priorities go back to -1
	// as in removeAt.
	for (int i=count; --i>=0;)
	{
	    items[i]=null; priorities[i]=-1;
	}
	count=0;
    }

    /**
       The painting master.
       This method translates the origin so that the scene
       origin lies at (x, y), clips to the scene bounds,
       paints all visible objects in the scene from the last
       to the first, then undoes the translation
       and restores the clip.
    */
    public void paint(Graphics g, int x, int y)
    {
	// The caller's clip is saved before translating, so it can be put back in the caller's own
	// coordinates.
	int clipX=g.getClipX();
	int clipY=g.getClipY();
	int clipWidth=g.getClipWidth();
	int clipHeight=g.getClipHeight();
	g.translate(x-originX, y-originY);
	// The clip is given in translated coordinates. With x=10 and originX=4 the translation is 6,
	// so clipping at 4 lands at screen x 10.
	g.clipRect(originX, originY, width, height);

	int i=count;
	// Painting runs from the last index to the first, so lower indexes are painted over higher
	// ones.
	while (--i>=0)
	{
	    Paintable p=items[i];
	    // No null check is needed here, because removeAllOf rejects null before anything is
	    // inserted.
	    if (p.isVisible()) p.draw(g);
	}

	// The translation is undone before setClip, because setClip works in the current translated
	// coordinates.
	g.translate(-x+originX, -y+originY);
	g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
       Defines the region of the scene.
       All paintable objects in the scene should lie within
       the bounds defined here.
       The default bounds are (0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE).
       @exception IllegalArgumentException
       if the width or height is negative.
    */
    public void setBounds(int anOriginX, int anOriginY,
			  int anWidth, int anHeight)
    {
	// A width or height of zero is accepted.
	if (anWidth<0 || anHeight<0)
	    throw new IllegalArgumentException();

	originX=anOriginX;
	originY=anOriginY;
	width=anWidth;
	height=anHeight;
    }

    // Non-public methods
    // --------------------------------------------------

    // Insert a given paintable object at a specified index.
    // Shifts all subsequent indexes.
    private void insertAt(Paintable anItem, int aPriority, int anIndex)
    {
	// When the arrays are full, both grow by 4 together, so item and priority indexes stay
	// aligned.
	if (count==items.length)
	{
	    Paintable[] oldItems=items;
	    items=new Paintable[count+4];
	    int[] oldPriorities=priorities;
	    priorities=new int[count+4];
	    System.arraycopy(oldItems, 0, items, 0, count);
	    System.arraycopy(oldPriorities, 0, priorities, 0, count);
	    // The tail is shifted one slot right, copying from the old arrays into the new ones.
	    System.arraycopy(oldItems, anIndex, items, anIndex+1,
			     count-anIndex);
	    System.arraycopy(oldPriorities, anIndex,
			     priorities, anIndex+1, count-anIndex);
	}
	else
	{
	    // System.arraycopy behaves as if it copies through a temporary buffer, so shifting within
	    // the same array is correct.
	    System.arraycopy(items, anIndex, items, anIndex+1, count-anIndex);
	    System.arraycopy(priorities, anIndex, priorities, anIndex+1, count-anIndex);
	}

	items[anIndex]=anItem;
	priorities[anIndex]=aPriority;
	count++;
    }

    // Removes all occurrences of a given paintable object,
    // shifting all subsequent indexes.
    private void removeAllOf(Paintable anItem)
    {
	// Rejecting null here keeps the scene free of null entries, since add and insert both pass
	// through this method.
	if (anItem == null) throw new NullPointerException();

	int i=count;
	// Walking backwards means the shift done by removeAt never skips an entry that is still
	// unvisited.
	while (--i>=0)
	{
	    if (items[i] == anItem)
		removeAt(i);
	}
    }

    // Removes the item at a provided index,
    // shifting all subsequent indexes.
    private void removeAt(int anIndex)
    {
	System.arraycopy(items, anIndex + 1, items, anIndex,
			 count - anIndex - 1);
	System.arraycopy(priorities, anIndex + 1, priorities, anIndex,
			 count - anIndex - 1);
	// The freed last slot is cleared and count drops by one.
	items[--count]=null; priorities[count]=-1;
    }
}
