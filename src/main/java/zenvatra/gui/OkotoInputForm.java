/*
 * The main window. It opens a text in the line-numbered format or a saved JSON file, shows it as a
 * MojiTablePanel in a scroll pane and saves it back to JSON. The open data live here: the input
 * dialogs read and write them through the get...At and set...At methods, and the table is told of
 * each change so that its cells show it. Only one OkotoInputDialog is open at a time.
 */
package zenvatra.gui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import zenvatra.GojuntenElement;
import zenvatra.KanaElement;
import zenvatra.KanaInformation;
import zenvatra.OkotoPlace;
import zenvatra.OkototenElement;
import zenvatra.OkototenTextJSON;
import zenvatra.TaggedTextParser;

/**
 * 本文を表示して、ヲコト点等の入力を始めるためのメイン画面。
 */
public class OkotoInputForm extends JFrame {

    /**
     * 文字コード。本文テキストもJSONもこれで読み書きする。
     */
    private static final String ENCODE = "UTF-8";

    /**
     * 開いているデータ。
     */
    private OkototenTextJSON okototext;

    /**
     * 本文を表示しているテーブル。
     */
    private MojiTablePanel mojiTable;

    /**
     * 開いた、または最後に保存したJSONファイル。本文テキストを開いた直後はnull。
     */
    private File jsonFile;

    /**
     * 開いている入力ダイアログ。
     */
    private OkotoInputDialog inputDialog;

    /**
     * Only the menus are built here. The content pane stays empty until showData puts a table in
     * it.
     */
    public OkotoInputForm() {
        initComponents();
    }

    /**
     * Sets up the File menu (open text, open JSON, save) and the Edit menu (kana for the
     * selection), each item forwarding to its handler.
     */
    private void initComponents() {
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem4 = new JMenuItem();

        // Closing the main window ends the program, and any open input dialog goes with it.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(800, 600);

        jMenu1.setText("ファイル");

        jMenuItem1.setText("本文テキストを開く");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setText("JSONを開く");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuItem3.setText("保存");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("編集");

        jMenuItem4.setText("選択した文字に仮名をつける");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem4);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        // The chooser starts in the working directory, and cancelling it changes nothing. On a
        // read error, the message box appears and the old data stay on screen, because showData is
        // reached only after the data object has been built.
        JFileChooser chooser = new JFileChooser(new File("."));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                openText(chooser.getSelectedFile());
            } catch (IOException ex) {
                showError(ex);
            }
        }
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        // openFile runs before showData, so a failed read leaves the shown data and jsonFile as
        // they were.
        JFileChooser chooser = new JFileChooser(new File("."));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                openJSON(chooser.getSelectedFile());
            } catch (IOException ex) {
                showError(ex);
            }
        }
    }

    /**
     * 保存先がまだなければ、ファイルを選ばせる。
     */
    private void jMenuItem3ActionPerformed(ActionEvent evt) {
        // With nothing open there is nothing to save.
        if (okototext == null) {
            return;
        }
        // Once a JSON has been opened or saved, saving writes straight to that file without
        // asking.
        File file = jsonFile;
        if (file == null) {
            JFileChooser chooser = new JFileChooser(new File("."));
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = chooser.getSelectedFile();
        }
        try {
            // On success, saveJSON makes this file the target for later saves and for
            // dialogClosedWithSave.
            saveJSON(file);
        } catch (IOException ex) {
            showError(ex);
        }
    }

    /**
     * 選択した複数の文字に、まとめて1つの仮名をつける。
     */
    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        // Requires a table with at least one selected cell; otherwise the command does nothing.
        if (mojiTable == null || mojiTable.getSelectedCount() == 0) {
            return;
        }
        //選択した文字の場所を読む順に並べる。
        ArrayList<OkotoPlace> places = okototext.getMojiKeyset();
        ArrayList<OkotoPlace> selected = new ArrayList<>();
        for (ListMojiPanel panel : mojiTable.getSelectedPanel()) {
            selected.add(panel.getPlace());
        }
        // retainAll keeps the keyset's order and drops the unselected places, so the order of
        // getSelectedPanel does not matter. For example, keyset [(1,1),(1,2),(1,3)] with selection
        // [(1,3),(1,2)] gives [(1,2),(1,3)].
        places.retainAll(selected);
        // The dialog is modal, so the code below runs only after it is closed.
        KanaInputDialog dialog = new KanaInputDialog(this, true);
        dialog.setVisible(true);
        KanaInformation kanadata = dialog.getKanaInfo();
        if (kanadata != null) {
            //仮名は先頭の文字にまとめて記録する。
            KanaElement element = kanadata.toElement(places);
            // getKanaDataAt gives an empty list where a place has no kana, so add works at a fresh
            // place. setKanaDataAt then stores the list.
            ArrayList<KanaElement> list = getKanaDataAt(places.get(0));
            list.add(element);
            setKanaDataAt(places.get(0), list);
            // Marks places.size() consecutive cells in reading order, starting at the first place,
            // and gives each one a tooltip with the kana.
            setKanaTipsAndColor(places.get(0), places.size(), true, element.text);
        }
    }

    /**
     * 本文テキストを開いて表示する。
     * @param file 本文テキスト
     * @throws IOException 読み込みの異常
     */
    void openText(File file) throws IOException {
        // The data are shown first and jsonFile is cleared afterwards, so the next save asks for a
        // file instead of writing over a JSON opened earlier.
        showData(new OkototenTextJSON(new TaggedTextParser(), file, ENCODE));
        jsonFile = null;
    }

    /**
     * 保存したJSONを開いて表示する。
     * @param file JSONファイル
     * @throws IOException 読み込みの異常
     */
    void openJSON(File file) throws IOException {
        OkototenTextJSON data = new OkototenTextJSON();
        data.openFile(file, ENCODE);
        showData(data);
        jsonFile = file;
    }

    /**
     * JSONに保存し、以後の保存先にする。
     * @param file JSONファイル
     * @throws IOException 書き込みの異常
     */
    void saveJSON(File file) throws IOException {
        // jsonFile changes only after the write succeeds, so a failed save keeps the old target.
        okototext.saveFile(file, ENCODE);
        jsonFile = file;
    }

    /**
     * データからテーブルを作って、画面の中身にする。
     */
    private void showData(OkototenTextJSON data) {
        //前のデータの入力ダイアログは閉じる。
        if (inputDialog != null) {
            inputDialog.dispose();
            inputDialog = null;
        }
        // okototext and mojiTable are replaced together, because every get and set method below
        // relies on both describing the same data.
        okototext = data;
        mojiTable = new MojiTablePanel(data);
        mojiTable.setFrame(this);
        JScrollPane scp = new JScrollPane(mojiTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The old scroll pane is removed. validate lays out the newly added one, since a component
        // added to a visible container is not laid out until then.
        getContentPane().removeAll();
        getContentPane().add(scp);
        validate();
        repaint();
    }

    private void showError(IOException ex) {
        // The message is the exception's toString, which holds its class name and message.
        JOptionPane.showMessageDialog(this, ex.toString(), "ファイルエラー", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * テーブルのセルがクリックされたときの処理。
     * ダブルクリックか右クリックなら、その文字の入力ダイアログを開く。
     * @param panel クリックされたセル
     * @param e イベントオブジェクト
     */
    public void cellSelected(ListMojiPanel panel, MouseEvent e) {
        // A click count of 2 or more, or any right-button click, opens the dialog, while a single
        // left click opens nothing. The panel argument is not used here.
        if (e.getClickCount() >= 2 || e.getButton() == MouseEvent.BUTTON3) {
            openNewDialog(null);
        }
    }

    /**
     * 選択した文字の入力ダイアログを開き直す。
     * @param bounds ダイアログの位置と大きさ。nullのときはフォームの横に置く
     */
    public void openNewDialog(Rectangle bounds) {
        // Only one input dialog exists at a time: the old one is disposed before the field is
        // replaced.
        if (inputDialog != null) {
            inputDialog.dispose();
        }
        // The dialog is non-modal, so the form stays usable while it is open.
        inputDialog = new OkotoInputDialog(this, false);
        if (bounds != null) {
            inputDialog.setBounds(bounds);
        } else {
            // Without bounds, the dialog's top-left corner sits at the form's right edge, level
            // with its top. For example, a form at x=100 that is 800 wide puts the dialog at
            // x=900.
            inputDialog.setLocation(getX() + getWidth(), getY());
        }
        inputDialog.setVisible(true);
    }

    /**
     * 選択している文字の場所。
     * @return 場所。複数の文字を選んでいるときはnull
     */
    public OkotoPlace getSelectedIndex() {
        // Gives null for zero selected cells as well as for several, so callers must check for
        // null.
        if (mojiTable.getSelectedCount() != 1) {
            return null;
        }
        return firstSelectedPlace();
    }

    /**
     * 選択している（先頭の）文字。
     * @return 文字
     */
    public String getSelectedString() {
        // With several cells selected, this uses the first entry of getSelectedPanel. It needs at
        // least one selected cell.
        return okototext.getMojiSet().get(firstSelectedPlace());
    }

    /**
     * 選択している文字の行名。
     * @return 行名
     */
    public String getCurrentLineTitle() {
        return okototext.getIndexNames().get(firstSelectedPlace().getLineNumber() - 1);
    }

    /**
     * Needs at least one selected cell.
     */
    private OkotoPlace firstSelectedPlace() {
        return mojiTable.getSelectedPanel().get(0).getPlace();
    }

    /**
     * 読む順で次の文字を選択する。最後の文字ならそのまま。
     */
    public void nextString() {
        moveSelection(1);
    }

    /**
     * 読む順で前の文字を選択する。最初の文字ならそのまま。
     */
    public void prevString() {
        moveSelection(-1);
    }

    /**
     * Moves from the first selected place by step positions in reading order and ignores results
     * outside the list. For example, with 10 places, step 1 from index 9 gives 10, so the
     * selection stays. If the place is not in the keyset, indexOf gives -1, and step 1 then
     * selects the first place.
     */
    private void moveSelection(int step) {
        ArrayList<OkotoPlace> keys = okototext.getMojiKeyset();
        int index = keys.indexOf(firstSelectedPlace()) + step;
        if (index >= 0 && index < keys.size()) {
            mojiTable.setSelectedPanel(keys.get(index));
        }
    }

    public ArrayList<OkototenElement> getDataAt(OkotoPlace place) {
        // Unlike getKanaDataAt, no empty list is substituted here.
        return okototext.getDataSet().get(place);
    }

    /**
     * ヲコト点を記録し、セルの色を塗り直す。
     */
    public void setDataAt(OkotoPlace place, ArrayList<OkototenElement> list) {
        okototext.setOkotoTenElements(place, list);
        // The cell is filled exactly when the list is non-empty, so storing an empty list clears
        // the fill.
        mojiTable.setFillwithOkoto(place, !list.isEmpty());
    }

    public ArrayList<GojuntenElement> getGojunDataAt(OkotoPlace place) {
        return okototext.getGojuntenDataSet().get(place);
    }

    /**
     * 語順点を記録し、セルの記号を描き直す。
     */
    public void setGojunDataAt(OkotoPlace place, ArrayList<GojuntenElement> list) {
        okototext.setGojunTenElements(place, list);
        // The table redraws the word-order marks from the same list that was stored.
        mojiTable.setGojunMark(place, list);
    }

    /**
     * 仮名つけの一覧。ない場所では空の一覧を返す。
     */
    public ArrayList<KanaElement> getKanaDataAt(OkotoPlace place) {
        // The new empty list is not stored; callers must hand it to setKanaDataAt, as the kana
        // menu handler does.
        ArrayList<KanaElement> list = okototext.getKanaDataSet().get(place);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setKanaDataAt(OkotoPlace place, ArrayList<KanaElement> list) {
        // Only the data change here; no cell is redrawn, unlike setDataAt.
        okototext.setKanaElements(place, list);
    }

    public String getCommentAt(OkotoPlace place) {
        return okototext.getCommentDataSet().get(place);
    }

    public void setCommentAt(OkotoPlace place, String comment) {
        // Only the data change here; the table is not touched.
        okototext.setComment(place, comment);
    }

    /**
     * 複数文字にわたる仮名の印と説明を、場所から読む順にlength文字分つけ外しする。
     * @param place 先頭の場所
     * @param length 文字数
     * @param b つけるときはtrue
     * @param text 仮名（説明に出す）
     */
    public void setKanaTipsAndColor(OkotoPlace place, int length, boolean b, String text) {
        ArrayList<OkotoPlace> keys = okototext.getMojiKeyset();
        int start = keys.indexOf(place);
        // Walks length entries from place's index in reading order and stops at the end of the
        // text. For example, start 5 with length 3 touches indices 5, 6 and 7.
        for (int i = start; i < start + length && i < keys.size(); i++) {
            ListMojiPanel panel = mojiTable.getPanel(keys.get(i));
            panel.setKanaMark(b);
            // Removing (b false) clears the tooltip, while adding shows the kana enlarged to 180%
            // in an HTML tooltip.
            panel.setToolTipText(b ? "<html><span style=\"font-size: 180%;\">" + text + "</span></html>" : null);
        }
        // The table is repainted once, after all the panels have changed.
        mojiTable.repaint();
    }

    /**
     * 入力ダイアログを保存して閉じたときの処理。JSONファイルがあればそこへ書き出す。
     */
    public void dialogClosedWithSave() {
        // Repaints to show the dialog's changes, and writes automatically only when a JSON target
        // exists. Data opened from a text file are not written until the user saves once through
        // the menu.
        mojiTable.repaint();
        if (jsonFile != null) {
            try {
                saveJSON(jsonFile);
            } catch (IOException ex) {
                showError(ex);
            }
        }
    }

    /**
     * Menu fields are assigned in initComponents.
     */
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
}
