package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base class for onscreen components.
 * A widget has a position, a size, padding and a border. It may be
 * filled with a color, and its border is drawn either from a set of
 * images or as a beveled rectangle.
 */
public abstract class Widget
{
    /**
     * Whether the border of this item is drawn.
     */
    public boolean visible;

    /**
     * The border color displayed around the visible item.
     */
    public int borderColor;

    /**
     * Flag indicating whether this item filled with a fillColor color.
     */
    public boolean filled;

    /**
     * The color with which the item should be filled.
     */
    public int fillColor;

    /**
     * The screen x position of this item.
     */
    public int posX;

    /**
     * The screen y position of this item.
     */
    public int y;

    /**
     * The width of this item ( the visual representation ).
     */
    public int width;

    /**
     * The height of this item ( the visual representation ).
     */
    public int height;

    /**
     * The padding surrounding the item ( from the perimeter of the border
     * to the interior of content )
     */
    public  int padding;

    /**
     * Border width surrounding the item.
     */
    public int border;

    /**
     * A flag indicating whether this item is enabled or disabled.
     */
    public boolean enabled;

    // A collection of images to use in preference
    // to the beveled border ( if any )
    private Image topImage, bottomImage;
    private Image leftImage, rightImage;
    private Image topLeftCorner, topRightCorner;
    private Image bottomLeftCorner, bottomRightCorner;
    private boolean hasImages;

    /**
     * Creates a new (drawable) Widget.
     *
     * @param x - the x position of the item.
     *
     * @param y - the y position of the item.
     *
     * @param w - the width of the item ( this includes the border and padding )
     *
     * @param h - the height of the item ( this includes the border and
     * padding ).
     *
     * @param padding - the space between this item's simple border and the contents.
     *
     * @param border - the width of the border around this item.
     *
     * @param visible - whether the border of this item should be drawn or not.
     *
     * @param borCol - the border color that should be used when drawing
     * this item.
     *
     * @param filled - whether this item should be filled or not.
     *
     * @param filCol - the color with which this item should be filled.
     *
     * @param enabled - whether this item is enabled or not.
     *
     */
    public Widget(int x, int y, int w, int h, int padding, int border,
		  boolean visible, int borCol,
		  boolean filled , int filCol, boolean enabled)
    {
	// The constructor stores the given values without validating them.
	posX=x; this.y=y; width=w; height=h;
	this.padding=padding; this.border=border;

	this.visible=visible;
	borderColor=borCol;
	this.filled=filled;
	fillColor=filCol;
	this.enabled=enabled;
    }

    /**
     * Resets the dimensions and position of this item.
     */
    public void setBounds(int x, int y, int w, int h)
    {
	posX=x; this.y=y; width=w; height=h;
    }

    /**
     * Sets the border images that will be used
     * instead of drawing the beveled type border.
     * The top and bottom borders will be filled by tiling
     * the provided images horizontally whilst the
     * left and right borders will be filled by tiling
     * the images vertically.
     */
    public void setImages(Image top, Image bottom,
			  Image left, Image right,
			  Image topleftC, Image toprightC,
			  Image bottomleftC, Image bottomrightC)
    {
	// Once images are set, paint uses all eight of them, so every one of them must be non-null.
	hasImages=true;

	topImage=top; bottomImage=bottom;
	leftImage=left; rightImage=right;
	topLeftCorner=topleftC;
	topRightCorner=toprightC;
	bottomLeftCorner=bottomleftC;
	bottomRightCorner=bottomrightC;
    }

    /**
     * Paints the current widget, given the provided graphics context.
     */
    public void paint(Graphics g)
    {
	// Draw the items filled, if required.
        if (filled)
        {
            // The caller's color is saved and restored, so painting leaves the graphics color
            // unchanged.
            int color=g.getColor();
            g.setColor(fillColor);
            g.fillRect(posX, y, width, height);
            g.setColor(color);
        }

        if (visible)
        {
            if (hasImages)
            {
                // setClip replaces the clip instead of intersecting it, which confines the edge
                // tiles to the widget bounds. The old clip is saved to restore afterwards.
                int clipX=g.getClipX();
                int clipY=g.getClipY();
                int clipWidth=g.getClipWidth();
                int clipHeight=g.getClipHeight();
                g.setClip(posX, y, width, height);
                // After translating, tile coordinates are relative to the widget's top-left
                // corner.
                g.translate(posX, y);

                int columnWidth=topImage.getWidth();
                int rowHeight=topImage.getHeight();
                // Tiles repeat while x is at most width minus the corner width, and any overrun is
                // clipped. With width 50, corner 8 and tile 16, tiles go at 0, 16 and 32, and the
                // corners cover the ends.
                int limit=width-topLeftCorner.getWidth();
                int x=0;
                while (x<=limit)
                {
                    g.drawImage(topImage, x, 0, 0);
                    // A BOTTOM|LEFT anchor at y=height puts the image's bottom edge on the
                    // widget's bottom edge.
                    g.drawImage(bottomImage, x, height, Graphics.BOTTOM | Graphics.LEFT);
                    x+=columnWidth;
                }

                columnWidth=leftImage.getWidth();
                rowHeight=leftImage.getHeight();
                limit=height-topLeftCorner.getHeight();
                // This local y shadows the field y, which is why the field is reached as this.y
                // below.
                int y=0;
                while (y<=limit)
                {
                    g.drawImage(leftImage, 0, y, 0);
                    g.drawImage(rightImage, width, y, Graphics.TOP | Graphics.RIGHT);
                    y+=rowHeight;
                }

                // Corners are drawn after the edges so they overwrite the ends of the edge tiles.
                g.drawImage(topLeftCorner, 0, 0, 0);
                g.drawImage(topRightCorner, width, 0, Graphics.TOP | Graphics.RIGHT);
                g.drawImage(bottomRightCorner, width, height, Graphics.BOTTOM | Graphics.RIGHT);
                g.drawImage(bottomLeftCorner, 0, height, Graphics.BOTTOM | Graphics.LEFT);

                // The translation is undone before the clip is restored, because setClip uses the
                // current translation.
                g.translate(-posX, -this.y);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }

            // Draw a beveled border by default.
            else
            {
                // Draw a line around the widget.
                int color=g.getColor();
                g.setColor(borderColor);
                // A width of width-1 makes the outline span exactly width pixels.
                g.drawRect(posX, y, width-1, height-1);

                // Draw a rectangle just outside it in the fill color,
                // or in black if the widget is not filled.
                g.setColor(filled?fillColor:0);
                // The middle and outer rectangles sit 1 and 2 pixels outside the bounds. With
                // width 10, the inner spans 0..9, the middle -1..10 and the outer -2..11.
                g.drawRect(posX-1, y-1, width+1, height+1);

                // Draw the outer rectangle in the border color.
                g.setColor(borderColor);
                g.drawRect(posX-2, y-2, width+3, height+3);

                // Restore the original color before leaving
                g.setColor(color);

            }
        }
    }
}
