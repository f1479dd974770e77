/*
 * Tests on the form itself. Data stored at a place must survive a JSON save and reopen. The
 * selection must step through cells in reading order and stop at both ends, and Ctrl+click must
 * clear it. A kana spanning several cells must mark tooltips across the end of a line and clear
 * them again.
 */
package zenvatra.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvatra.GojuntenElement;
import zenvatra.OkotoPlace;
import zenvatra.OkototenElement;

public class OkotoInputFormTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dataSetAtAPlaceComeBackFromTheSavedJSON() throws Exception {
        OkotoInputForm form = GuiFixture.openText(tmp.getRoot());
        OkotoPlace place = form.getSelectedIndex();
        OkototenElement dot = new OkototenElement();
        // The negative y checks that signed coordinates round-trip through JSON.
        dot.position = new Point(1, -2);
        dot.style = "朱";
        dot.mark = "・";
        GojuntenElement mark = new GojuntenElement();
        mark.style = "墨";
        mark.mark = "レ";
        form.setDataAt(place, new ArrayList<>(Arrays.asList(dot)));
        form.setGojunDataAt(place, new ArrayList<>(Arrays.asList(mark)));
        form.setCommentAt(place, "メモ");
        File json = new File(tmp.getRoot(), "text.json");
        form.saveJSON(json);

        // Reopening rebuilds the grid, so the cell is clicked again before reading. 天 then shows
        // that the text itself came back from the JSON.
        form.openJSON(json);
        GuiFixture.click(form, place, 0);
        assertEquals(new Point(1, -2), form.getDataAt(place).get(0).position);
        assertEquals("レ", form.getGojunDataAt(place).get(0).mark);
        assertEquals("メモ", form.getCommentAt(place));
        assertEquals("天", form.getSelectedString());
    }

    @Test
    public void selectionMovesInReadingOrderAndStopsAtTheEnds() throws Exception {
        OkotoInputForm form = GuiFixture.openText(tmp.getRoot());
        // At the first cell prevString stays at (1,1).
        form.prevString();
        assertEquals(new OkotoPlace(1, 1), form.getSelectedIndex());
        form.nextString();
        form.nextString();
        assertEquals(new OkotoPlace(2, 1), form.getSelectedIndex());
        assertEquals("玄", form.getSelectedString());
        assertEquals("巻一：一丁オ02", form.getCurrentLineTitle());
        // From (2,1) the first step reaches (2,2), and the second stays there because (2,2) is the
        // last cell.
        form.nextString();
        form.nextString();
        assertEquals(new OkotoPlace(2, 2), form.getSelectedIndex());

        // Ctrl+click with (2,2) selected leaves nothing selected.
        GuiFixture.click(form, new OkotoPlace(1, 1), InputEvent.CTRL_DOWN_MASK);
        assertNull(form.getSelectedIndex());
    }

    @Test
    public void aKanaOfSeveralCharactersMarksCellsAcrossTheLineEnd() throws Exception {
        OkotoInputForm form = GuiFixture.openText(tmp.getRoot());
        MojiTablePanel table = GuiFixture.table(form);

        // Start (1,2) with length 2 covers (1,2) and wraps to (2,1), leaving (1,1) and (2,2)
        // unmarked.
        form.setKanaTipsAndColor(new OkotoPlace(1, 2), 2, true, "カナ");
        assertNull(table.getPanel(new OkotoPlace(1, 1)).getToolTipText());
        assertEquals("<html><span style=\"font-size: 180%;\">カナ</span></html>", table.getPanel(new OkotoPlace(1, 2)).getToolTipText());
        assertEquals("<html><span style=\"font-size: 180%;\">カナ</span></html>", table.getPanel(new OkotoPlace(2, 1)).getToolTipText());
        assertNull(table.getPanel(new OkotoPlace(2, 2)).getToolTipText());

        // Passing false with null text clears the whole span, which the check on the wrapped cell
        // (2,1) confirms.
        form.setKanaTipsAndColor(new OkotoPlace(1, 2), 2, false, null);
        assertNull(table.getPanel(new OkotoPlace(2, 1)).getToolTipText());
    }
}
