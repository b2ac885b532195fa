/*
 * Checks the widgets against one shared bitmap font, which is taken from a freshly started host
 * once before any test runs. List boxes come from a helper that numbers items from 1. The tests
 * cover selection wrap-around and lookup by id, and the menu panel's focus moving from its value
 * rows into its item list and back. They also cover text-panel scrolling clamped to its line count
 * and word wrapping by pixel width. Each test builds its own widgets, so only the font is shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The list and text widgets the menus, options, help and dialogs rest on.
 */
public class WidgetsTest {
    /**
     * Set by startHost; every test and the list helper read it, so it must be loaded before them.
     */
    private static BitmapFont font;

    @BeforeClass
    public static void startHost() throws Exception {
        // 5 x 8 glyphs
        font = MidletHost.startFresh().game.getFont(5);
    }

    private static ListBox list(String... labels) {
        ListBox box = new ListBox(0, 0, 100, 100, 0, 0, false, 0, false, 0, 0, font);
        for (int i = 0; i < labels.length; i++) {
            // Ids run from 1, so "B" gets id 2 and id 99 matches no item.
            box.addItem(i + 1, i + 1, labels[i]);
        }
        return box;
    }

    @Test
    public void listsWrapBothWaysAndSelectById() {
        ListBox box = list("A", "B", "C");
        // Selection starts on the first item, so stepping back from "A" wraps to the last.
        box.selectPrevious();
        assertEquals("C", box.getSelected().text);
        box.selectNext();
        assertEquals("A", box.getSelected().text);
        box.selectById(2);
        assertEquals("B", box.getSelected().text);
        box.selectById(99);
        assertEquals("B", box.getSelected().text);
        box.selectById(3);
        // Removing the selected item "C" is expected to leave "B", the item before it, selected.
        box.removeItem(3);
        assertEquals("B", box.getSelected().text);
        box.clearItems();
        assertNull(box.getSelected());
    }

    @Test
    public void theOptionsPanelCyclesThroughItsItemsThenItsRows() {
        MenuPanel panel = new MenuPanel(0, 0, 176, 220, 3, 3, false, 0, false, 0, 0, font, 0, font, 0, font);
        panel.addRow("KEYS", "SOFTER", 0);
        panel.addRow("STYLUS", "SOFTER", 1);
        panel.addItem(201, 0, "BACK");
        assertEquals(0, panel.getFocusedValue().id);
        panel.selectNext();
        assertEquals(1, panel.getFocusedValue().id);
        panel.selectNext();
        // Past the last row, focus leaves the rows: getFocusedValue returns null while the item
        // list holds the selection.
        assertNull(panel.getFocusedValue());
        assertEquals(201, panel.getSelected().id);
        panel.selectNext();
        assertEquals(0, panel.getFocusedValue().id);
        panel.selectPrevious();
        assertEquals(201, panel.getSelected().id);
        panel.selectPrevious();
        assertEquals(1, panel.getFocusedValue().id);
        panel.updateValue(1, "HARD");
        assertEquals("HARD", panel.getFocusedValue().text);
    }

    @Test
    public void textScrollsAndPagesWithinItsLines() {
        // 10 lines of 8 px, 4 visible: (60 - 6 - 4 - 8 - 3) / 8
        TextPanel text = new TextPanel(0, 0, 100, 60, 0, 3, false, 0, false, 0, 0, font, 0, font);
        text.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
        assertEquals(10, text.lines.size());
        assertEquals(4, text.visibleLines);
        text.scrollUp();
        assertEquals(0, text.lineScrollOffset);
        text.pageDown();
        assertEquals(4, text.lineScrollOffset);
        text.pageDown();
        // The second page clamps at 6, the last offset that still fills 4 visible lines out of 10.
        assertEquals(6, text.lineScrollOffset);
        text.scrollDown();
        assertEquals(6, text.lineScrollOffset);
        text.pageUp();
        // Paging up subtracts 4, from 6 to 2, and the next page clamps at 0.
        assertEquals(2, text.lineScrollOffset);
        text.pageUp();
        assertEquals(0, text.lineScrollOffset);

        text.setText("SHORT");
        text.pageDown();
        text.scrollDown();
        // A single line never scrolls, since the top offset cannot pass zero.
        assertEquals(0, text.lineScrollOffset);
    }

    @Test
    public void textWrapsAtTheWidthAndAtNewLines() {
        // 5 px a character: 30 px holds 6
        String text = "AB CD EF\nGH ABCDEFGHIJ";
        Vector lines = TextWrapper.wrapText(text, font, 30);
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Trimmed because a line keeps its trailing space or newline, which need not fit in
            // the width.
            assertTrue(line, font.getStringWidth(line.trim()) <= 30);
            all.append(line);
        }
        assertEquals("AB CD ", lines.elementAt(0));
        assertEquals("EF\n", lines.elementAt(1));
        // The joined lines rebuild the input exactly, so wrapping drops no character.
        assertEquals(text, all.toString());
        // an offset narrows the first line only: 20 px hold 4
        assertEquals("AB ", TextWrapper.wrapTextRange("AB CD", 10, font, 30).elementAt(0));
    }
}
