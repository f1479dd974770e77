/*
 * Shared setup for the GUI tests. openText sets the static fonts, loads the symbol file, writes a
 * two-line text into the given folder, opens it in a new form and clicks the first cell. table
 * reaches the character grid through the form's scroll pane. find walks the component tree for a
 * part by type and button text.
 */
package zenvatra.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JScrollPane;

import main.bootstrap;
import zenvatra.OkotoKigouSet;
import zenvatra.OkotoPlace;

/**
 * 画面のテストで共通の準備。本文を開いたフォームを作り、セルをクリックする。
 */
class GuiFixture {

    /**
     * 2行の本文を開き、最初の文字をクリックで選んだフォームを返す。
     */
    static OkotoInputForm openText(File folder) throws IOException {
        // These are static fields, so each call resets them to the same serif font for every form.
        bootstrap.CharFont = new Font(Font.SERIF, Font.PLAIN, 12);
        bootstrap.ButtonFont = bootstrap.CharFont;
        // The path is relative, so the tests must run with wokotomoji.txt in the working
        // directory.
        OkotoKigouSet.readDataFile(new File("wokotomoji.txt"));
        File text = new File(folder, "text.txt");
        // The ASCII colon splits the title from the characters, and the full-width colon stays in
        // the title. OkotoInputFormTest reads back 巻一：一丁オ02 as the title and 玄 as the first
        // character.
        Files.write(text.toPath(), Arrays.asList("巻一：一丁オ01:天地", "巻一：一丁オ02:玄黄"), StandardCharsets.UTF_8);
        OkotoInputForm form = new OkotoInputForm();
        form.openText(text);
        // (1,1) is the first character of the first line, 天.
        click(form, new OkotoPlace(1, 1), 0);
        return form;
    }

    static MojiTablePanel table(OkotoInputForm form) {
        // This assumes the first component of the content pane is a JScrollPane whose view is the
        // MojiTablePanel. Any other layout throws ClassCastException.
        return (MojiTablePanel) ((JScrollPane) form.getContentPane().getComponent(0)).getViewport().getView();
    }

    /**
     * セルを左クリックする。modifiersにCTRL_DOWN_MASKを渡せばCtrl+クリック。
     */
    static void click(OkotoInputForm form, OkotoPlace place, int modifiers) {
        ListMojiPanel panel = table(form).getPanel(place);
        // Only a release event is sent, with a single click at (5,5). The tests rely on this to
        // select the cell, or with CTRL_DOWN_MASK to deselect it.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, modifiers, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * 画面の中から、型と文字列の合う最初の部品を探す。
     */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        // The search is depth-first and checks each child before its descendants, so the first
        // match in component order wins.
        for (Component c : root.getComponents()) {
            // A null text matches any component of the type. textOf is null for anything that is
            // not a button, so a non-null text can only match AbstractButtons such as JButton and
            // JCheckBox.
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        return c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getText() : null;
    }
}
