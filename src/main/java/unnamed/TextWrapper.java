/*
 * Splits text into lines whose pixel width, measured with a BitmapFont, fits maxWidth, breaking at
 * spaces and newlines and inside any word too wide for a line.
 */
package unnamed;

import java.util.Vector;

public class TextWrapper
{


    public static Vector wrapText(final String text, BitmapFont font, int maxWidth)
    {
        return wrapTextRange(text, 0, font, maxWidth);
    }

    /**
     * widthOffset narrows only the first line; each later line gets the full maxWidth. Leading
     * spaces are skipped.
     */
    public static Vector wrapTextRange(final String text, int widthOffset, BitmapFont font, int maxWidth)
    {
        Vector lines = new Vector();

        int i = 0;
        int length = text.length();

        int availableWidth = maxWidth - widthOffset;

        while (i < length && text.charAt(i) == ' ')
        {
            i++;
        }
        int wordStart = i;
        int lineStart = i;

        while (i < length)
        {
            char c = text.charAt(i++);
            if (c != ' ' && c != '\n')
            {
                int wordWidth = font.getWidthForChars(text, wordStart, i - wordStart);

                // A word wider than the room left is cut: with room 50, characters are dropped
                // back until the line is narrower than 50, that part is emitted, and the rest
                // starts a new line.
                if (wordWidth > availableWidth)
                {
                    // back off until the line fits, then break inside the word
                    while (font.getWidthForChars(text, lineStart, i - lineStart) >= availableWidth)
                    {
                        i--;
                    }
                    lines.addElement(text.substring(lineStart, i));
                    availableWidth = maxWidth;
                    wordStart = i;
                    lineStart = i;
                }
            }
            else
            {

                // Measured without the separator just read; when the line is too wide, the last
                // word moves down to start the next line.
                int lineWidth = font.getWidthForChars(text, lineStart, i - lineStart - 1);
                if (lineWidth > availableWidth)
                {
                    lines.addElement(text.substring(lineStart, wordStart));
                    lineStart = wordStart;
                    availableWidth = maxWidth;
                }
                if (c == '\n')
                {
                    // This line keeps the newline character itself, because i is already past it.
                    lines.addElement(text.substring(lineStart, i));
                    lineStart = i;
                    availableWidth = maxWidth;
                }

                while (i < length && text.charAt(i) == ' ')
                {
                    i++;
                }
                wordStart = i;
                if (c == '\n')
                {
                    lineStart = i;
                }
            }
        }

        // If the last word pushes the tail past the width left for this line, it goes on its own
        // line.
        int finalWidth = font.getWidthForChars(text, lineStart, i - lineStart);
        if (finalWidth > availableWidth)
        {
            lines.addElement(text.substring(lineStart, wordStart));
            lines.addElement(text.substring(wordStart));
        }
        else
        {
            lines.addElement(text.substring(lineStart));
        }
        return lines;
    }

}
