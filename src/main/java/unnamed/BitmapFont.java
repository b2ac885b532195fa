/*
 * Draws text from a single-row strip image of fixed-width glyphs. load reads the image from a
 * resource path, the constructor splits the image width into equal cells and finds a baseline, and
 * renderText maps each character to a cell and copies that region onto a Graphics. renderText adds
 * shifted copies for bold and italic and a line for underline. Every width measure is the
 * character count times the cell width, so measured widths agree with what renderText draws.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont {

    /**
     * Any failure to create the image, not only a missing resource, is printed and rethrown as
     * IllegalArgumentException, so callers see one exception type.
     */
    public static BitmapFont load(String path, int style, int tracking,
            int firstChar, int columns) {
        Image img;
        try {
            img = Image.createImage(path);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException("Could not locate font: " + path + " : " + t);
        }
        return new BitmapFont(img, style, tracking, firstChar, columns);
    }

    public Image image;
    public int style;
    /**
     * Row, counted from the top of a glyph cell, under which the underline is drawn; set by
     * detectBaseline.
     */
    public int baseline;
    public int tracking;
    public int charWidth;
    public int charHeight;
    public int firstChar;
    public int columns;
    /**
     * Colour of the image's top-left pixel, set by detectBaseline and taken as the background of
     * the glyph strip.
     */
    public int bgColor;

    public BitmapFont(Image img, int style, int tracking, int firstChar,
            int columns) {
        this.image = img;
        this.style = style;
        this.tracking = tracking;
        this.firstChar = firstChar;
        this.columns = columns;
        try {
            this.charHeight = image.getHeight();
            // The strip holds columns glyphs side by side in one row, so a 960-pixel strip with 96
            // columns gives 10-pixel cells, and any remainder pixels at the right are never drawn.
            // A columns of zero throws ArithmeticException here, which the catch turns into
            // IllegalArgumentException.
            this.charWidth = image.getWidth() / columns;
            this.baseline = detectBaseline();
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException("Specified font is invalid: " + t);
        }
    }

    /**
     * Picks the row in the lower half of the strip, from charHeight / 2 to charHeight - 1, whose
     * pixels across the whole strip width most often differ from the top-left colour. On a tie the
     * upper row wins, because only a strictly larger count replaces it. If no row in that half has
     * a differing pixel, charHeight is returned.
     */
    private int detectBaseline() {
        int baseLine = charHeight;
        int w = image.getWidth();
        int maxPixels = 0;
        int[] pixels = new int[w];
        // Reads one pixel only, at (0,0); the same buffer is then reused for whole rows.
        image.getRGB(pixels, 0, 1, 0, 0, 1, 1);
        bgColor = pixels[0];
        for (int y = charHeight / 2; y < charHeight; ++y) {
            int cnt = 0;
            image.getRGB(pixels, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; ++x) {
                if (pixels[x] != bgColor)
                    cnt++;
            }
            if (cnt > maxPixels) {
                maxPixels = cnt;
                baseLine = y;
            }
        }
        return baseLine;
    }

    public int getCharWidth(char c) {
        return charWidth;
    }

    public int getHeight() {
        return charHeight;
    }

    public int getStringWidth(String str) {
        return str.length() * charWidth;
    }

    /**
     * The width depends only on length because all glyphs share one cell width; str and start are
     * not read.
     */
    public int getWidthForChars(String str, int start, int length) {
        return length * charWidth;
    }

    public void drawText(Graphics g, String text, int x, int y, int a) {
        renderText(g, text, x, y, a);
    }

    public void renderText(Graphics g, String text, int x, int y, int alignmt) {
        int currentX = x;
        int currentY = y;

        // Alignment shifts the start point by the whole string width or height, or half of it; each
        // glyph is then drawn from its top-left corner.
        if ((alignmt & Graphics.RIGHT) != 0)
            currentX -= getStringWidth(text);
        else if ((alignmt & Graphics.HCENTER) != 0)
            currentX -= getStringWidth(text) / 2;
        if ((alignmt & Graphics.BOTTOM) != 0)
            currentY -= charHeight;
        else if ((alignmt & Graphics.VCENTER) != 0)
            currentY -= charHeight / 2;

        int idx = 0;
        int len = text.length();
        int halfHeight = charHeight >> 1;

        // Moves every glyph down one pixel from the aligned point.
        currentY++;
        while (idx < len) {
            // Characters below firstChar map to cell 0, and codes past the last cell wrap modulo
            // columns. With firstChar 32 and columns 96, 'A' (65) gives code 33 and source x 33 *
            // charWidth, a tab (9) gives cell 0, and code 128 gives 96 % 96, which is cell 0.
            int code = text.charAt(idx) - firstChar;
            char c = (char) (firstChar + ((code > 0) ? code : 0) % columns);

            int tx = charWidth * (c - firstChar);

            // Italic is drawn as the top half shifted one pixel right of the bottom half; bold
            // adds a second copy of each half one pixel further right.
            if ((style & Font.STYLE_ITALIC) != 0) {
                g.drawRegion(image, tx, 0, charWidth, halfHeight, 0,
                        currentX + 1, currentY, Graphics.TOP | Graphics.LEFT);
                g.drawRegion(image, tx, halfHeight, charWidth, halfHeight, 0,
                        currentX, currentY + halfHeight, Graphics.TOP | Graphics.LEFT);

                if ((style & Font.STYLE_BOLD) != 0) {
                    g.drawRegion(image, tx, 0, charWidth, halfHeight, 0,
                            currentX + 2, currentY, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(image, tx, halfHeight, charWidth, halfHeight,
                            0, currentX + 1, currentY + halfHeight, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                try {
                    g.drawRegion(image, tx, 0, charWidth, charHeight, 0,
                            currentX, currentY, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((style & Font.STYLE_BOLD) != 0)
                    g.drawRegion(image, tx, 0, charWidth, charHeight, 0,
                            currentX + 1, currentY, Graphics.TOP | Graphics.LEFT);
            }

            // The underline spans the cell width, two pixels below the detected baseline.
            if ((style & Font.STYLE_UNDERLINED) != 0)
                g.drawLine(currentX, currentY + baseline + 2, currentX
                        + charWidth, currentY + baseline + 2);

            idx++;
            currentX += charWidth;
        }
    }

}
