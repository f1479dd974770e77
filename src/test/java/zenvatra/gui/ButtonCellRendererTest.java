/*
 * Tests that the delete button in a table row removes only that row and the data behind it. One
 * test covers the kana list of a place, and one covers the okototen list of the input dialog. Each
 * test builds its form with GuiFixture and presses the button through the table's cell editor.
 */
package zenvatra.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvatra.KanaElement;
import zenvatra.OkotoPlace;

public class ButtonCellRendererTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * editCellAt must come first, because getEditorComponent only returns the button while that
     * cell is being edited. The cast assumes the column's editor is a JButton.
     */
    private static void clickDelete(JTable table, int row, int column) {
        table.editCellAt(row, column);
        ((JButton) table.getEditorComponent()).doClick();
    }

    private static KanaElement kana(String text, int length) {
        KanaElement elem = new KanaElement();
        elem.text = text;
        elem.targetLength = length;
        return elem;
    }

    @Test
    public void deleteButtonRemovesJustItsKanaRow() throws Exception {
        OkotoInputForm form = GuiFixture.openText(tmp.getRoot());
        OkotoPlace place = new OkotoPlace(1, 1);
        // テンチ spans 2 cells and ニ spans 1. The list is copied into an ArrayList so deleting from
        // it works, since Arrays.asList has a fixed size.
        form.setKanaDataAt(place, new ArrayList<>(Arrays.asList(kana("テンチ", 2), kana("ニ", 1))));
        // Marks 2 cells starting at (1,1), so (1,2) also gets a tooltip that the delete must
        // clear.
        form.setKanaTipsAndColor(place, 2, true, "テンチ");
        KanaInfomationView view = new KanaInfomationView(form, place);
        JTable table = GuiFixture.find(view.getContentPane(), JTable.class, null);

        // Column 4 holds the delete button in this view.
        clickDelete(table, 0, 4);

        assertEquals(1, table.getRowCount());
        // Column 2 shows the kana text, so ニ has moved up to row 0.
        assertEquals("ニ", table.getValueAt(0, 2));
        assertEquals(1, form.getKanaDataAt(place).size());
        //複数文字の仮名を消すと、続く文字の印も外れる。
        assertNull(GuiFixture.table(form).getPanel(new OkotoPlace(1, 2)).getToolTipText());
    }

    @Test
    public void deleteButtonTakesAnOkototenOffTheGrid() throws Exception {
        OkotoInputForm form = GuiFixture.openText(tmp.getRoot());
        OkotoInputDialog dialog = new OkotoInputDialog(form, false);
        // Two clicks add two okototen rows. The asserts show that the click at (6,6) is stored as
        // position (3,3).
        dialog.ImageClicked(new Point(0, 0));
        dialog.ImageClicked(new Point(6, 6));
        JTable table = GuiFixture.find(dialog.getContentPane(), JTable.class, null);

        // Column 3 holds the delete button in this dialog's table, unlike column 4 in the kana
        // view.
        clickDelete(table, 0, 3);

        assertEquals(1, table.getRowCount());
        assertEquals("(3,3)", table.getValueAt(0, 0));
        assertEquals(1, dialog.okotoTenData.size());
        assertEquals(new Point(3, 3), dialog.okotoTenData.get(0).position);
    }
}
