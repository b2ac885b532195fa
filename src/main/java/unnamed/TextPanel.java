package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A panel that shows word-wrapped, scrollable text
 * above a row of menu items.
 */
public class TextPanel extends ListBox
{
    // the text to display in this menu.
    public Vector lines;

    // The font used to dispay the text.
    public BitmapFont font2;

    // The color with which the text should be rendered.
    public int textColor;

    // The height of the font
    public int lineHeight;

    // The index of the line of text at the top of the panel.
    public int lineScrollOffset;

    // The number of visible lines
    public int visibleLines;

    // The pixel size of the up and down arrow images
    public static int arrowSize=8;
    // The up arrow image
    public int[] upArrowPixels;
    // The down arrow image.
    public int[] downArrowPixels;

     /**
     * Creates a new TextPanel.
     *
     * @param posX the x position of the panel.
     * @param posY the y position of the panel.
     * @param width the width of the panel.
     * @param height the height of the panel.
     * @param padding the space between the panel's simple border and the
     * drawn contents.
     * @param border the width of the border around this item.
     * @param visible whether the border of this item should be drawn or not.
     * @param borderColor the color with which the border must be drawn.
     * @param filled whether this item should be filled or not.
     * @param fillColor the color with which this item should be filled.
     * @param padY the gap between the bottom of the item and the bottom of
     * the item bar.
     * @param font the font used to display the item choices.
     * @param textColor the color with which this text is to be drawn.
     * @param font2 the font used to render this text.
     */
    public TextPanel(int posX, int posY, int width, int height, int padding, int border, boolean visible, int borderColor, boolean filled, int fillColor, int padY,
                  BitmapFont font,
                  int textColor, BitmapFont font2)
    {
        // Create the item panel.
        super(posX, posY, width, height, padding, border,
              visible, borderColor, filled, fillColor, padY, font);
        // Now assign the text specific elements
        this.font2 = font2;
        this.textColor = textColor;
        lineScrollOffset = 0;
        // lineHeight is read once here, so it does not follow later changes to font2.
        lineHeight = font2.getHeight();
	// The arrow pixels are built once, in the text color.
	upArrowPixels=Buffers.createUpArrow(arrowSize, textColor);
	downArrowPixels=Buffers.createDownArrow(arrowSize, textColor);
    }

    /**
     * Sets the panel's text, wraps it into lines and
     * computes the number of visible lines.
     */
    public void setText(String text)
    {
        // The wrap width leaves room for the arrow column. With width 120, padding 4 and arrowSize
        // 8, lines wrap at 104.
        lines = TextWrapper.wrapText(text, font2, width - ( 2*padding) - arrowSize);
        // This subtracts two borders, twice padY, the item row and a further border, then divides
        // by line height and drops any partial line. With height 100, border 2, padY 3, itemHeight
        // 12 and lineHeight 10, the result is 76/10 = 7. A lineHeight of 0 would throw
        // ArithmeticException.
        visibleLines = (height - 2*border -2*padY - itemHeight - border ) / lineHeight;
        // reset scroll offset2
        lineScrollOffset = 0;
    }

    /**
     * If all lines fit, shrinks the panel around the text,
     * keeping it centered, and lays the items out again.
     * This method is typically called once the panel has been assigned
     * some text.
     */
    public void wrapLines()
    {
        // setText must run first, because lines is read here. The panel only shrinks when every
        // line fits.
        if (visibleLines >= lines.size())
        {
            // Now center the menu panel
            int lineWidth = 0;
            for (int index = 0; index < lines.size(); ++index)
            {
                String label = (String) lines.elementAt(index);
                int lineW = font2.getStringWidth(label);
                if (lineW > lineWidth)
                {
                    lineWidth = lineW;
                }
            }
            int panelWidth = width - (2*padding);
            int widthGap = panelWidth - lineWidth;
            int xD = widthGap / 2;
            // Half the gap shifts posX, so the narrower panel stays centered. With width 120,
            // padding 4 and a widest line of 80, the gap is 32, posX moves by 16 and width becomes
            // 88.
            posX+=xD; width-=widthGap;
            int selectedlineHeight = border + (visibleLines*lineHeight);
            int maxlineHeight = border+(lines.size()*lineHeight);
            int heightGap = selectedlineHeight - maxlineHeight;
            int yD = heightGap / 2;
            // heightGap equals the unused lines times lineHeight. With 7 visible lines, 3 lines of
            // text and lineHeight 10, y moves down by 20 and height shrinks by 40.
            y += yD; height -= heightGap;
            // Now that the bounds have changed the items
            // must be re-laid out.
            layoutItems();
        }
    }

    /** Scrolls the text up by one line. */
    public void scrollUp()
    {
        if ( lineScrollOffset > 0 )
        {
            lineScrollOffset--;
        }
    }
    /** Scrolls the text down by one line. */
    public void scrollDown()
    {
        // The offset stops when the last line reaches the bottom. With fewer lines than
        // visibleLines, the bound is negative and no scrolling happens.
        if ( lineScrollOffset < lines.size() - visibleLines )
        {
            lineScrollOffset++;
        }
    }
    /** Scrolls the text up by one page, stopping at the first line. */
    public void pageUp()
    {
        lineScrollOffset = Math.max(0, lineScrollOffset - visibleLines);
    }
    /** Scrolls the text down by one page, within the bound scrollDown keeps. */
    public void pageDown()
    {
        lineScrollOffset = Math.max(lineScrollOffset, Math.min(lineScrollOffset + visibleLines, lines.size() - visibleLines));
    }
    /** Paints this component onto the given graphics context. */
    public void paintAll(Graphics g)
    {
        // The order fixes the stacking: frame, then items, then text, with the arrows on top.
        paint(g);
        drawItems(g);
        paintLines(g);
        paintArrows(g);
    }

    /**
     * Queries the items in the list, ascertains what height and width
     * they want to be and lays them out horizontally, as evenly spaced as
     * possible.
     */
    public void layoutItems()
    {
        //
        // First work out the real width of the item and the real
        //
        int realWidth = width - ( 2 * padding );
        //
        // Place the menu items in a row
        //
        int itemCount = items.size();
        int allWidth = 0;
        for ( int index = 0; index < itemCount; ++index )
        {
            MenuItem item = (MenuItem)items.elementAt(index);
            //
            // Work out the real width of the string
            //
            if (font != null)
            {
                // The font field is used when set; otherwise bitmapFont measures the label.
                item.width = font.stringWidth(item.text);
            }
            else
            {
                item.width = bitmapFont.getStringWidth(item.text);
            }
            item.height = itemHeight;
            //
            // We are going to lay item out in a row. Compute the total
            // width of item labels
            //
            allWidth += item.width;
        }
        //
        // Now try to space the labels evenly in the menu panel.
        //
        int widthGap = realWidth - allWidth;
        // itemCount+1 gaps leave equal space before, between and after the items. With realWidth
        // 112, labels totalling 70 and 2 items, each gap is 14.
        int xD = widthGap / ( itemCount + 1);
        // Now work out where each item is to go in the row.
        int xPos = padding + xD;
        // Item positions are relative to the panel, not to the screen.
        int yPos = this.height - this.border - this.itemHeight - padY;
        for ( int index = 0; index < itemCount; ++index )
        {
            MenuItem item = (MenuItem)items.elementAt(index);
            item.x = xPos; item.y = yPos;
            xPos += item.width + xD;
        }

    }


    /**
     * Paints this panel's text, given the provided graphics context.
     */
    public void paintLines(Graphics g)
    {
	int x=posX+padding, y=this.y+border;
	int count=lineScrollOffset, lineCount=lines.size();

        int oldColor = g.getColor();
	g.setColor(textColor);
	// Drawing starts at lineScrollOffset and shows at most visibleLines lines, stopping early at the
	// end of the text.
	while (count < lineCount && count < lineScrollOffset + visibleLines)
        {
            Object line=lines.elementAt(count++);
	    font2.drawText(g, line.toString(), x, y,
			  Graphics.LEFT|Graphics.TOP);
            y += lineHeight;
        }
        g.setColor(oldColor);
    }

    /**
     * Paints the scrolling arrows if they are needed.
     */
    public void paintArrows(Graphics g)
    {
	// The up arrow shows only while lines are hidden above.
	if (lineScrollOffset > 0)
	{
	    int arrowX = posX + width - padding - arrowSize;
	    int arrowY = y + border;
	    // The scan length and width are arrowSize and the height is arrowSize/2, so arrowSize 8
	    // draws an 8x4 image with alpha.
	    g.drawRGB(upArrowPixels, 0,
		      arrowSize, arrowX, arrowY,
		      arrowSize, arrowSize/2, true);
	}
	// The down arrow shows only while lines are hidden below.
	if ( lineScrollOffset + visibleLines < lines.size() )
	{
	    int arrowX = posX + width - padding - arrowSize;
	    // The arrow is placed so that it ends at the bottom of the last visible line.
	    int arrowY = y + border +
		(visibleLines*lineHeight) - (arrowSize/2);
	    g.drawRGB(downArrowPixels, 0,
		      arrowSize, arrowX, arrowY,
		      arrowSize, arrowSize/2, true);
	}
    }
}
