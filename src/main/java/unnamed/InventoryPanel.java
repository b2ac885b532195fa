/*
 * Turns a table of item names to Integer quantities into an inventory list. load records each name
 * with a sprite looked up from the game and sizes rows from the tile height. paintLines then draws
 * an INVENTORY heading followed by the visible rows of sprite, zero-padded quantity and name. The
 * lines, sprites and quantities fields share indexes and keys, so load must run before painting;
 * reset empties the two lists and drops the table.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class InventoryPanel extends TextPanel {
  private final Vector sprites = new Vector();
  private Hashtable quantities;
  private BitmapFont font;

  public InventoryPanel(int x, int y, int width, int height, int padX,
                        int padY, boolean transparent, int anchor,
                        boolean showFooter, int footerHeight, int footerColor,
                        BitmapFont headerFont, int selectedColor,
                        BitmapFont font) {
    super(x, y, width, height, padX, padY, transparent, anchor, showFooter,
          footerHeight, footerColor, headerFont, selectedColor, font);
  }

  public void load(Hashtable jig, GameContext game) {
    this.sprites.removeAllElements();
    // Rows follow the Hashtable's key order, which the table does not define. sprites is filled in
    // the same pass, so index i in both lists belongs to the same name.
    this.lines = new Vector();

    for (Enumeration e = jig.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      this.lines.addElement(name);
      AnimatedSprite sprite = game.getLayer(
          game.getObjectId(name, 13), 0);
      this.sprites.addElement(sprite);
    }

    this.lineHeight = game.getTileHeight() + 4;
    // Rows that fit below the borders, padding, item and header heights. With height 200, border
    // 1, padY 3, itemHeight 10, a header font of height 12 and 16-pixel tiles:
    // (200-2-6-10-1-12)/20 = 169/20 = 8 rows.
    this.visibleLines = (this.height - 2 * this.border - 2 * this.padY -
                         this.itemHeight - this.border -
                         this.font2.getHeight()) / this.lineHeight;
    this.lineScrollOffset = 0;

    this.quantities = jig;
    this.font = game.getFont(7);
  }

  public void reset() {
    this.sprites.removeAllElements();
    this.lines.removeAllElements();
    this.quantities = null;
  }

  public void paintLines(Graphics g) {
    int currY = this.y + this.border + this.font2.getHeight();
    int currX = this.posX + this.padding;

    int idx = this.lineScrollOffset;
    int count = this.lines.size();

    int p = g.getColor();

    g.setColor(this.textColor);
    int headX = this.posX +
                ((this.width - this.font2.getStringWidth("INVENTORY")) /
                 2);
    int headY = this.y + this.border;

    this.font2.drawText(g, "INVENTORY", headX, headY,
                        Graphics.TOP | Graphics.LEFT);
    headY += this.font2.getHeight();
    g.drawLine(headX, headY, headX + this.font2.getStringWidth("INVENTORY"),
               headY);

    while (idx < count && idx < this.lineScrollOffset + this.visibleLines) {
      String item = this.lines.elementAt(idx).toString();
      Sprite sprite = (Sprite) this.sprites.elementAt(idx);

      sprite.setPosition(currX, currY);
      sprite.paint(g);

      // A name without an Integer entry in quantities is printed as "null".
      String qtyraw = String.valueOf((Integer) this.quantities.
                                     get(item));
      // quantity padded with zeros to three digits; four or more digits are shown in full
      String qty = "000".substring(Math.min(3, qtyraw.length())) + qtyraw;
      // The quantity and the name are each centred vertically against the sprite height.
      int qtyY = currY + (sprite.getHeight() - this.font.getHeight()) / 2;
      this.font.drawText(g, qty, currX + sprite.getWidth(), qtyY,
                         0);

      int itemY = currY + (sprite.getHeight() - this.font2.getHeight()) /
                  2;
      // The name starts after the sprite plus three space widths of the quantity font and one
      // pixel.
      this.font2.drawText(g, item,
                          currX + sprite.getWidth() +
                          this.font.getCharWidth(' ') * 3 + 1,
                          itemY, Graphics.TOP | Graphics.LEFT);

      idx++;
      currY += this.lineHeight;
    }

    // Restores the colour found on entry so later painting is unaffected.
    g.setColor(p);
  }
}
