/*
 * Tests that closing a chooser opened from the input dialog without a choice leaves the dialog's
 * state unchanged. A modal dialog blocks doClick until it is closed. So a repeating Swing timer is
 * started before the click, closes the chooser as the window close button would, and is stopped
 * afterwards.
 */
package zenvatra.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OkotoInputDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void closingTheSymbolListWithoutAChoiceKeepsTheSymbol() throws Exception {
        OkotoInputForm form = GuiFixture.openText(tmp.getRoot());
        OkotoInputDialog dialog = new OkotoInputDialog(form, false);
        // Sets ○ as the current symbol before the list is opened and dismissed.
        dialog.kigouButtonClicked("○");
        // The timer must be running before doClick, or the modal dialog would block the test
        // thread forever.
        Timer closer = closeModalDialogs();
        GuiFixture.find(dialog.getContentPane(), JButton.class, "その他").doClick();
        // Stopped so it cannot close dialogs in later steps or tests.
        closer.stop();

        dialog.ImageClicked(new Point(3, 3));
        assertEquals("○", dialog.tablemodel.getValueAt(0, 2));
        // A second dialog on the same form also starts with ○, so the symbol choice outlives a
        // single dialog.
        OkotoInputDialog next = new OkotoInputDialog(form, false);
        next.ImageClicked(new Point(3, 3));
        assertEquals("○", next.tablemodel.getValueAt(0, 2));
    }

    @Test
    public void cancellingTheOtherGojuntenMarkAddsNoRow() throws Exception {
        OkotoInputDialog dialog = new OkotoInputDialog(GuiFixture.openText(tmp.getRoot()), false);
        Timer closer = closeModalDialogs();
        // A JButton and a JCheckBox are both labelled その他, so the type is what picks the gojunten
        // checkbox.
        GuiFixture.find(dialog.getContentPane(), JCheckBox.class, "その他").doClick();
        closer.stop();

        assertEquals(0, dialog.tablemodel.getRowCount());
        assertTrue(dialog.gojuntenData.isEmpty());
    }

    /**
     * 開いたモーダルの画面を、何も選ばずにウィンドウの閉じるボタンで閉じ続けるタイマー。
     */
    private static Timer closeModalDialogs() {
        // The timer fires every 200 ms until stopped and closes every showing modal dialog on each
        // tick.
        Timer closer = new Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                        // WINDOW_CLOSING imitates the title-bar close, so the dialog's own close
                        // handling runs instead of a plain dispose.
                        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                    }
                }
            }
        });
        closer.start();
        return closer;
    }
}
