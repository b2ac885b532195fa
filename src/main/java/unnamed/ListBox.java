package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** A widget that lays out and draws a list of menu items and highlights the
    selected one.
*/
public class ListBox extends Widget
{
    /** Items to be displayed in the box. */
    public Vector items;
    private boolean layoutDirty;
    /** The currently selected item. */
    public int selectedIndex;
    public int scrollOffset;
    /** Native font; when `null` the bitmap font is used. */
    public Font font;
    /** The bitmap font being used. */
    public BitmapFont bitmapFont;
    /** Color of the text to draw. This controls the color of the menu's text. */
    public int color;
    /** The height of each menu item in pixels. */
    public int itemHeight;
    /** Controls how the menu items are laid out: 1 centers them in a single
    column, 2 flows them into rows. */
    public int layoutMode = 1;
    /** Icons drawn on each side of the selected menu item. */
    public Sprite leftIcon, rightIcon;
    /** If `true`, this menu has icons in addition to item labels. */
    public boolean hasIcons;
    /** Vertical padding between menu items. */
    public int padY = 2;
    /** Horizontal padding between menu items. */
    public int padX = 5;
    /** Color of a menu item's border when the item is selected. */
    public int selectionColor = 0xffffff;

    /** Constructs a new list box.
        @param txtColor the text color
        @param font     the bitmap font used for the items
    */
    public ListBox(final int x, final int y, final int w, final int h, final int border, final int padding, final boolean filled, final int depth, final boolean visible, final int shade, final int txtColor, final BitmapFont font)
    {
        super(x, y, w, h, border, padding, filled, depth, visible, shade, false);
        items = new Vector();
        selectedIndex = 0;
        scrollOffset = 0;
        bitmapFont = font;
        color = txtColor;
        // Taken from the bitmap font only; setting font later does not change the item height.
        itemHeight = bitmapFont.getHeight();
    }

    public void setIcons(final Sprite left, final Sprite right)
    {
        // Only left is checked, so a non-null left icon needs a non-null right one, since
        // drawHighlight paints both.
        hasIcons = left != null;
        leftIcon = left;
        rightIcon = right;
    }

    public MenuItem getSelected()
    {
        // Returns null after clearItems sets the index to -1. Otherwise selectedIndex must be a
        // valid index.
        MenuItem item = null;
        if (selectedIndex != -1)
            item = (MenuItem)items.elementAt(selectedIndex);
        return item;
    }

    public void selectById(final int id)
    {
        // The last item with a matching id wins. With no match the selection stays as it was.
        final int itemCount = items.size();
        for (int i=0; i<itemCount; ++i)
        {
            final MenuItem item = (MenuItem)items.elementAt(i);
            if (item.id == id)
                selectedIndex = i;
        }
    }

    public void selectNext()
    {
        final int itemCount = items.size();
        // Wraps around; e.g. with 3 items, index 2 becomes 0. Does nothing with fewer than two
        // items or with no selection.
        if (itemCount > 1 && selectedIndex != -1)
            selectedIndex = (selectedIndex+1)%itemCount;
    }

    public void selectPrevious()
    {
        final int itemCount = items.size();
        if (itemCount > 1 && selectedIndex != -1)
        {
            // Wraps from 0 to the last item.
            --selectedIndex;
            selectedIndex = (selectedIndex < 0 ? itemCount-1 : selectedIndex);
        }
    }

    public void addItem(final int id, final int pos, final String text)
    {
        // The loop yields pos when pos is below itemCount - 1 and appends otherwise; e.g. with 5
        // items, pos 1 inserts at 1 and pos 4 at 5. selectedIndex is not adjusted, and stays -1
        // after clearItems.
        int i = 0;
        final int itemCount = items.size();
        for (; i<itemCount; ++i)
        {
            if (i > pos)
            {
                --i;
                break;
            }
        }
        final MenuItem item = new MenuItem();
        item.text = text;
        item.id = id;
        items.insertElementAt(item, i);
        layoutItems();
    }

    public void removeItem(final int id)
    {
        final int itemCount = items.size();
        // Removes only the first item with this id; selectedIndex is kept, unless it is now past the
        // end, when it moves to the last item (-1 once the list is empty).
        for (int i=0; i<itemCount; ++i)
        {
            final MenuItem item = (MenuItem)items.elementAt(i);
            if (item.id == id)
            {
                items.removeElementAt(i);
                break;
            }
        }
        if (selectedIndex >= items.size())
            selectedIndex = items.size()-1;
        layoutItems();
    }

    public void clearItems()
    {
        items.removeAllElements();
        selectedIndex = -1;
    }

    public void paintAll(final Graphics g)
    {
        paint(g);
        drawItems(g);
    }

    public void drawItems(final Graphics g)
    {
        // Clip, color and font are saved here and restored at the end, so the caller's Graphics
        // state is left as it was.
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();
        final int clipW = g.getClipWidth();
        final int clipH = g.getClipHeight();
        g.setClip(posX+padding, y+border, width-(padding<<1), height-(border<<1));
        final int oldColor = g.getColor();
        g.setColor(color);
        Font oldFont = null;
        if (font != null)
        {
            oldFont = g.getFont();
            g.setFont(font);
        }
        // Item positions are relative to the box. The highlight applies its own offset, so the
        // translation is undone around that call.
        g.translate(posX, y);
        final int itemCount = items.size();
        for (int i=0; i<itemCount; ++i)
        {
            final MenuItem item = (MenuItem)items.elementAt(i);
            if (font != null)
                g.drawString(item.text, item.x, item.y, Graphics.TOP | Graphics.LEFT);
            else
                bitmapFont.drawText(g, item.text, item.x, item.y, Graphics.TOP | Graphics.LEFT);
            if (i == selectedIndex)
            {
                g.translate(-posX, -y);
                drawHighlight(g, item);
                g.translate(posX, y);
            }
        }
        g.translate(-posX, -y);
        if (oldFont != null)
            g.setFont(oldFont);
        g.setColor(oldColor);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public void drawHighlight(final Graphics g, final MenuItem item)
    {
        if (hasIcons)
        {
            g.translate(posX, y);
            // The left icon ends padX before the label and is centered on it vertically; e.g. item
            // y 30, height 12 and icon height 8 give dy 32.
            int dx = item.x-leftIcon.getWidth()-padX;
            int dy = item.y+(item.height-leftIcon.getHeight())/2;
            leftIcon.setPosition(dx, dy);
            leftIcon.setTransform(Sprite.TRANS_NONE);
            leftIcon.paint(g);
            dx = item.x+item.width+padX;
            rightIcon.setPosition(dx, dy);
            rightIcon.setTransform(Sprite.TRANS_NONE);
            rightIcon.paint(g);
            g.translate(-posX, -y);
        }
        else
        {
            final int c = g.getColor();
            g.setColor(selectionColor);
            g.translate(posX, y);
            // The outer rectangle sits padX and padY outside the label; the second one is drawn
            // one pixel inside it.
            g.drawRect(item.x-padX, item.y-padY, item.width+(padX<<1)+1, item.height+(padY<<1)+1);
            // Halves each channel. Because + binds tighter than >>, red shifts by 17 and green by
            // 9 before moving back; 0xffffff becomes 0x7f7f7f.
            g.setColor(((selectionColor&0xff0000)>>16+1)<<16 |
                       ((selectionColor&0x00ff00)>>8+1)<<8 |
                       ((selectionColor&0x0000ff)>>1));
            g.drawRect(item.x-padX+1, item.y-padY+1, item.width+(padX<<1)-1, item.height+(padY<<1)-1);
            g.translate(-posX, -y);
            g.setColor(c);
        }
    }

    /**
     * Any layoutMode other than 1 or 2 leaves item positions untouched.
     */
    public void layoutItems()
    {
        if (layoutMode == 1)
        {
            final int rowHeight = itemHeight;
            final int itemCount = items.size();
            final int vacantSpace = height-(border<<1);
            layoutDirty = true;
            // Spreads the free height evenly above, between and below the items. If the gap
            // exceeds one row height it is capped and the block is centered; e.g. inner height 96
            // and 3 items of 12 give a gap of 15, capped to 12, and top becomes 18.
            int gapY = (vacantSpace-itemCount*itemHeight)/(itemCount+1);
            int top = gapY;
            if (gapY > rowHeight)
            {
                gapY = rowHeight;
                top = (vacantSpace-itemCount*itemHeight-((itemCount-1)*rowHeight))/2;
            }
            final int centerX = width/2;
            for (int i=0; i<itemCount; ++i)
            {
                final MenuItem item = (MenuItem)items.elementAt(i);
                item.y = border+top+(itemHeight*i)+(gapY*i);
                if (font != null)
                    item.width = font.stringWidth(item.text);
                else
                    item.width = bitmapFont.getStringWidth(item.text);
                // Each item is centered on the middle of the box.
                item.x = centerX-(item.width/2);
                item.height = itemHeight;
            }
        }
        else if (layoutMode == 2)
        {
            int x = padding+padX;
            int y = border+padY;
            final int itemCount = items.size();
            for (int i=0; i<itemCount; ++i)
            {
                final MenuItem item = (MenuItem)items.elementAt(i);
                item.height = itemHeight;
                if (font != null)
                    item.width = font.stringWidth(item.text);
                else
                    item.width = bitmapFont.getStringWidth(item.text);
                // An item that would cross width - padding starts a new row, moved down by
                // itemHeight plus twice padY.
                if (x+item.width+padX > width-padding)
                {
                    x = padding+padX;
                    y += itemHeight+(padY<<1);
                }
                item.y = y;
                item.x = x;
                x += item.width+(padX<<1);
            }
        }
    }
}
