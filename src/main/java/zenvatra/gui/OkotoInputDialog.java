/*
 * Edits the annotations of one character position of the calling form: okototen points on a
 * clickable 7×7 grid, gojunten marks from check boxes, kana on either side, and a memo. The
 * constructor loads that position's okototen and gojunten entries into okotoTenData and
 * gojuntenData and mirrors both in one table model, so each add or remove has to change a list and
 * a table row together. Static fields keep the last pen and symbol for later instances of this
 * dialog. Lists and memo go back to the form only through setAllData, on moving or saving at
 * close, while kana edits reach the form at once.
 */
package zenvatra.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import main.bootstrap;

import zenvatra.GojuntenElement;
import zenvatra.KanaElement;
import zenvatra.KanaInformation;
import zenvatra.OkotoKigouSet;
import zenvatra.OkotoPlace;
import zenvatra.OkototenElement;

/**
 * ヲコト点等の入力を行うためのダイアログ。
 */
public class OkotoInputDialog extends JDialog implements ButtonCellClickable {

    /**
     * Matches the position text that ImageClicked and the special-character buttons write into
     * column 0 of the table, capturing each signed integer in its own group; for example "(-3,3)"
     * gives group 1 "-3" and group 2 "3". removeTableRow uses it to turn that cell back into a
     * Point. A cell such as "語順点" does not match.
     */
    public static final Pattern PointPattern = Pattern.compile("\\(([-0-9]+),([-0-9]+)\\)");

    /**
     * ボタンのフォントサイズ。
     */
    public static final int BUTTONFONTSIZE = 20;

    /**
     * 再度画面を開く際に保持させておく記号。
     */
    private static String defaultKigou = "";

    /**
     * 再度画面を開く際に保持させておく墨団ID。
     */
    private static int defaultSelectedPenID = -1;

    private JButton[] buttons;

    private HashMap<Point, Integer> buttonMap;

    /**
     * 格子の長さ。7固定。
     */
    private int gridSize = 7;

    /**
     * クリック可能な文字の画像。
     */
    private CharprintedPanel ClickablePanel;

    /**
     * 現在選択している記号の文字列。
     * デフォルトは空文字列、「その他」で指定された際にはそちらの文字列になる。
     */
    private String SelectedKigou = "";

    /**
     * 現在選択している墨団ID。
     */
    private int selectedPenID;

    /**
     * 墨団の数。
     */
    private int penSize;

    /**
     * 墨団の色。
     */
    private ArrayList<Color> penColor;

    /**
     * 墨団の名前。
     */
    private ArrayList<String> penName;

    /**
     * 墨団の名前の色。
     */
    private ArrayList<Color> penNameColor;

    /**
     * 呼び出し元フォーム。
     */
    private OkotoInputForm baseForm;

    /**
     * 表示している字の場所。
     */
    private OkotoPlace openStringIndex;

    /**
     * フォームに表示している内容から生成されるテーブルモデル。
     */
    DefaultTableModel tablemodel;

    /**
     * ヲコト点についての情報。
     */
    ArrayList<OkototenElement> okotoTenData;

    /**
     * 語順点についての情報。テーブルを検索しなくてよいように。
     */
    ArrayList<GojuntenElement> gojuntenData;

    /**
     * ヲコト点を入力するためのダイアログを生成します。
     */
    public OkotoInputDialog(OkotoInputForm parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // initComponents has to run before anything else here, because every later step touches
        // the widgets it creates.
        this.initComponents();
        // The statics hold the last pen and symbol chosen in any instance of this dialog, so a new
        // one starts with them. While defaultSelectedPenID is still -1, selectedPenID keeps its
        // default 0, which is the first pen that setDefaultPenSet creates.
        if (defaultSelectedPenID != -1) {
            this.selectedPenID = defaultSelectedPenID;
        }
        if (!defaultKigou.equals("")) {
            this.SelectedKigou = defaultKigou;
        }
        // Closing the window first runs windowClosing, which asks whether to save; the window is
        // disposed afterwards in either case because of DISPOSE_ON_CLOSE.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                OkotoInputDialog.this.windowClosing();
            }
        });
        baseForm = parent;

        this.ClickablePanel = new CharprintedPanel();
        // The panel turns a left click into a grid cell and ImageClicked handles it. Any other
        // button goes to formMouseClicked, so the mouse back and forward buttons also work over
        // the character image.
        this.ClickablePanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    Point p = OkotoInputDialog.this.ClickablePanel.getClickedLocation(e.getPoint());
                    OkotoInputDialog.this.ImageClicked(p);
                } else {
                    formMouseClicked(e);
                }
            }
        });
        this.ClickablePanel.setPreferredSize(new Dimension(274, 274));
        // This GridLayout replaces the GroupLayout that initComponents gave jPanel1, so the
        // character panel fills the whole area.
        this.jPanel1.setLayout(new GridLayout(1, 1));
        this.jPanel1.add(this.ClickablePanel);
        String EditString = baseForm.getSelectedString();
        this.ClickablePanel.setImageChar(EditString);
        // A null index means the form has more than one character selected. The dialog still opens
        // after the error message, using place (1,1); that place's data is loaded and can then be
        // saved like any other.
        if (baseForm.getSelectedIndex() == null) {
            JOptionPane.showMessageDialog(this, "複数の文字を選んでいるのにタグ編集を行おうとしています。", "文字選択Error", JOptionPane.ERROR_MESSAGE);
            openStringIndex = new OkotoPlace(1, 1);
        } else {
            openStringIndex = baseForm.getSelectedIndex();
        }
        // Label and title both show openStringIndex.x as the line and openStringIndex.y as the
        // character position within it.
        this.jLabel3.setText(baseForm.getCurrentLineTitle() + "(" + openStringIndex.x + "行目)," + openStringIndex.y + "文字目の入力処理");
        this.setTitle(baseForm.getCurrentLineTitle() + "(" + openStringIndex.x + "行目)," + openStringIndex.y + "文字目の入力処理");
        this.jPanel1.validate();

        // refleshKigouTable reads only SelectedKigou. setDefaultPenSet has to run before
        // refleshPenSelectTable and loadKanaData, because both read penColor, penName and penSize.
        refleshKigouTable();
        this.setDefaultPenSet();
        this.refleshPenSelectTable();
        okotoTenData = new ArrayList<>();
        gojuntenData = new ArrayList<>();
        // Column 0 holds either "(x,y)" for an okototen or the literal "語順点" for a gojunten, and
        // removeTableRow relies on this to pick the list to edit. Column 1 is a pen name, column 2
        // the mark, and column 3 the empty cell that carries the delete button.
        String[] column = new String[]{"位置", "体裁", "記号", "削除"};
        tablemodel = new DefaultTableModel(column, 0);
        // The form's elements are added to the dialog's own list, and each point is filled on the
        // panel in its stored style. Rows follow stored order, with all okototen rows placed
        // before all gojunten rows.
        ArrayList<OkototenElement> tableData = baseForm.getDataAt(openStringIndex);
        if (tableData != null) {
            okotoTenData.addAll(tableData);
            for (OkototenElement elements : okotoTenData) {
                String entry[] = new String[4];
                entry[0] = "(" + elements.position.x + "," + elements.position.y + ")";
                entry[1] = elements.style;
                entry[2] = elements.mark;
                entry[3] = "";
                tablemodel.addRow(entry);
                this.ClickablePanel.addFillCell(elements.position, elements.style);
            }
        }
        // A box is ticked only when its text equals a stored mark; for example a stored "レ" ticks
        // jCheckBox3. checkboxloading stays true during this loop so the item listeners do not add
        // a second row for each tick.
        JCheckBox cboxs[] = {this.jCheckBox1, this.jCheckBox2, this.jCheckBox3, this.jCheckBox4, this.jCheckBox5, this.jCheckBox6, this.jCheckBox7, this.jCheckBox8, this.jCheckBox9};
        this.checkboxloading = true;
        ArrayList<GojuntenElement> gojunData = baseForm.getGojunDataAt(openStringIndex);
        if (gojunData != null) {
            this.gojuntenData.addAll(gojunData);
            for (GojuntenElement elements : this.gojuntenData) {
                String entry[] = new String[4];
                entry[0] = "語順点";
                entry[1] = elements.style;
                entry[2] = elements.mark;
                entry[3] = "";
                tablemodel.addRow(entry);
                for (JCheckBox cbox : cboxs) {
                    if (cbox.getText().equals(elements.mark)) {
                        cbox.setSelected(true);
                    }
                }
            }
        }
        this.checkboxloading = false;
        // The new model replaces the placeholder from initComponents. Column 3 gets one
        // ButtonCellRenderer as both renderer and editor, with this dialog as its
        // ButtonCellClickable, whose removeTableRow is implemented below.
        this.jTable1.setModel(tablemodel);
        ButtonCellRenderer renderer = new ButtonCellRenderer(jTable1, this, 3);
        TableColumn btncolumn = this.jTable1.getColumnModel().getColumn(3);
        btncolumn.setCellEditor(renderer);
        btncolumn.setCellRenderer(renderer);
        this.buttonMap = new HashMap<>();

        // Placeholder text is shown first, black on the right and red on the left. loadKanaData
        // then overwrites only the sides that have stored kana.
        setRightText("仮名情報を入力", Color.BLACK);
        setLeftText("仮名情報を入力", Color.RED);
        loadKanaData();
        // pack runs again because the panels were filled after the pack inside initComponents.
        this.jTextArea1.setText(baseForm.getCommentAt(openStringIndex));
        this.pack();
        this.validate();
        this.repaint();
    }

    /**
     * Only kana entries with targetLength 1 are shown: position 0 goes to the right label and
     * position 1 to the left. The colour is the pen whose name equals the entry's style, or black
     * if no pen has that name; for example style "角" gives Color.green. When several entries share
     * a side, the last one in the list wins. Sides with no entry keep whatever text they already
     * show.
     */
    private void loadKanaData() {
        ArrayList<KanaElement> kanaData = baseForm.getKanaDataAt(openStringIndex);
        if (kanaData != null) {
            for (KanaElement elem : kanaData) {
                if (elem.targetLength == 1) {
                    if (elem.position == KanaInformation.PositonRight) {
                        Color pencolor = Color.black;
                        int index = this.penName.indexOf(elem.style);
                        if (index != -1) {
                            pencolor = this.penColor.get(index);
                        }
                        setRightText(elem.text, pencolor);
                    } else if (elem.position == KanaInformation.PositonLeft) {
                        Color pencolor = Color.black;
                        int index = this.penName.indexOf(elem.style);
                        if (index != -1) {
                            pencolor = this.penColor.get(index);
                        }
                        setLeftText(elem.text, pencolor);
                    }
                }
            }
        }
    }

    /**
     * 右に印字される字をセットします。
     *
     * @param text
     */
    private void setRightText(String text, Color color) {

        // Each channel becomes two hex digits, with a zero added in front of a single digit. For
        // example Color(239,69,74) gives "ef", "45" and "4a", so the colour is "#ef454a";
        // Color.green gives "00", "ff", "00", so "#00ff00".
        String red = Integer.toHexString(color.getRed());
        if (red.length() < 2) {
            red = "0" + red;
        }
        String green = Integer.toHexString(color.getGreen());
        if (green.length() < 2) {
            green = "0" + green;
        }
        String blue = Integer.toHexString(color.getBlue());
        if (blue.length() < 2) {
            blue = "0" + blue;
        }
        String hexcolor = red + green + blue;
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("<html><span style=\"-ms-writing-mode: tb-rl;writing-mode: vertical-rl; color: #" + hexcolor + ";\">");
        // A <br> after every char stacks the text one character per line inside the label; for
        // example three kana become three lines.
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            sbuf.append(c);
            sbuf.append("<br>");
        }
        sbuf.append("</html>");
        jLabel6.setText(sbuf.toString());
        jLabel6.setOpaque(true);
        // White text would not show on white, so a white pen gets a black background; every other
        // colour is shown on white.
        if (color.equals(Color.white)) {
            jLabel6.setBackground(Color.black);
        } else {
            jLabel6.setBackground(Color.white);
        }
    }

    /**
     * 左に印字される字をセットします。
     *
     * @param text
     */
    private void setLeftText(String text, Color color) {
        // Builds the same markup as setRightText, with the same zero padding and background rule,
        // but writes to jLabel7, which the layout places left of the character panel.
        String red = Integer.toHexString(color.getRed());
        if (red.length() < 2) {
            red = "0" + red;
        }
        String green = Integer.toHexString(color.getGreen());
        if (green.length() < 2) {
            green = "0" + green;
        }
        String blue = Integer.toHexString(color.getBlue());
        if (blue.length() < 2) {
            blue = "0" + blue;
        }
        String hexcolor = red + green + blue;
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("<html><span style=\"-ms-writing-mode: tb-rl;writing-mode: vertical-rl; color: #" + hexcolor + ";\">");
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            sbuf.append(c);
            sbuf.append("<br>");
        }
        sbuf.append("</html>");
        jLabel7.setText(sbuf.toString());
        jLabel7.setOpaque(true);
        if (color.equals(Color.white)) {
            jLabel7.setBackground(Color.black);
        } else {
            jLabel7.setBackground(Color.white);
        }
    }

    /**
     * ヲコト点情報をテーブルに追加します。
     *
     * @param column
     * @param p 追加する点の位置
     */
    public void addOkototenDataToTable(String[] column, Point p) {
        // The column array becomes the table row unchanged, so its cells must already be in the
        // order position, style, mark, delete. The element takes style and mark from the array but
        // its position from p, and the two must agree, or removeTableRow will not find the element
        // again. The cell is then filled on the panel in that style.
        OkototenElement element = new OkototenElement();
        element.position = p;
        element.style = column[1];
        element.mark = column[2];
        okotoTenData.add(element);
        tablemodel.addRow(column);
        this.jTable1.setModel(tablemodel);
        this.jTable1.validate();
        ClickablePanel.addFillCell(element.position, element.style);
        this.repaint();
    }

    /**
     * 語順点情報をテーブルに追加します。
     *
     * @param column
     */
    public void addGojunDataToTable(String[] column) {
        // Gojunten entries carry no position, so later they are told apart only by style and mark;
        // two entries with the same pen and mark are indistinguishable.
        GojuntenElement element = new GojuntenElement();
        element.style = column[1];
        element.mark = column[2];
        gojuntenData.add(element);
        tablemodel.addRow(column);
        this.jTable1.setModel(tablemodel);
        this.jTable1.validate();
        this.repaint();
    }

    @Override
    public void removeTableRow(int row) {
        // Column 0 decides the list: a "語順点" row is a gojunten, and anything else is read as an
        // "(x,y)" okototen. Only the first element equal in style and mark, and also in position
        // for an okototen, is removed, so one call removes one of two identical entries along with
        // the one row. The table row itself is removed even when no element matched.
        String type = (String) tablemodel.getValueAt(row, 0);
        if (type.equals("語順点")) {
            GojuntenElement serchElement = new GojuntenElement();
            serchElement.style = (String) tablemodel.getValueAt(row, 1);
            serchElement.mark = (String) tablemodel.getValueAt(row, 2);

            int hit = -1;
            for (int i = 0; i < this.gojuntenData.size(); i++) {
                if (serchElement.style.equals(this.gojuntenData.get(i).style)
                        && serchElement.mark.equals(this.gojuntenData.get(i).mark)) {
                    hit = i;
                    break;
                }
            }
            if (hit != -1) {
                this.gojuntenData.remove(hit);
                // the row is removed below; keep the checkbox listener from removing it twice
                this.checkboxloading = true;
                for (JCheckBox cbox : new JCheckBox[]{this.jCheckBox1, this.jCheckBox2, this.jCheckBox3, this.jCheckBox4, this.jCheckBox5, this.jCheckBox6, this.jCheckBox7, this.jCheckBox8}) {
                    if (cbox.getText().equals(serchElement.mark)) {
                        cbox.setSelected(false);
                    }
                }
                this.checkboxloading = false;
            }
        } else {
            OkototenElement serchElement = new OkototenElement();
            // For example "(2,-2)" becomes Point(2,-2), which is then compared with the stored
            // positions by equals.
            Matcher mc = PointPattern.matcher((String) tablemodel.getValueAt(row, 0));
            if (mc.matches()) {
                serchElement.position = new Point(Integer.parseInt(mc.group(1)), Integer.parseInt(mc.group(2)));
            }
            serchElement.style = (String) tablemodel.getValueAt(row, 1);
            serchElement.mark = (String) tablemodel.getValueAt(row, 2);

            int hit = -1;
            for (int i = 0; i < this.okotoTenData.size(); i++) {
                // Scanning stops at the first stored element whose mark is null, so elements after
                // it are never matched.
                if (this.okotoTenData.get(i).mark == null) {
                    break;
                }
                if (serchElement.position.equals(this.okotoTenData.get(i).position)
                        && serchElement.style.equals(this.okotoTenData.get(i).style)
                        && serchElement.mark.equals(this.okotoTenData.get(i).mark)) {
                    hit = i;
                    break;
                }
            }
            if (hit != -1) {
                Point position = this.okotoTenData.get(hit).position;
                // The panel cell is cleared using the stored element's position before the element
                // leaves the list.
                this.ClickablePanel.removeFillCell(position);
                this.okotoTenData.remove(hit);
            }
        }
        // The row goes last, after the list has been updated from this row's cell values.
        tablemodel.removeRow(row);
        this.jTable1.setModel(tablemodel);
        this.jTable1.validate();
        this.repaint();
    }

    /**
     * テーブルから語順点情報を削除します。
     *
     * @param col
     */
    public void removeGojunDataFromTable(String col[]) {
        // First finds the first "語順点" row whose style and mark equal col[1] and col[2], then
        // separately the first matching gojuntenData element; each removal is skipped when nothing
        // matches. Both callers fill col[1] from the pen selected now. For example, if "一" is
        // ticked with pen "朱", the pen is switched to "墨" and the box is unticked, neither the row
        // nor the element matches, and both stay.
        int row = -1;
        for (int i = 0; i<this.tablemodel.getRowCount(); i++) {
            String type = (String) tablemodel.getValueAt(i, 0);
            String style = (String) tablemodel.getValueAt(i, 1);
            String mark = (String) tablemodel.getValueAt(i, 2);
            if (type.equals("語順点") && style.equals(col[1]) && mark.equals(col[2])) {
                row = i;
                break;
            }
        }
        if (row != -1) {
            tablemodel.removeRow(row);
            this.jTable1.setModel(tablemodel);
            this.jTable1.validate();
            repaint();
        }
        int hit = -1;
        for (int i = 0; i < this.gojuntenData.size(); i++) {
            if (col[1].equals(this.gojuntenData.get(i).style) && col[2].equals(this.gojuntenData.get(i).mark)) {
                hit = i;
                break;
            }
        }
        if (hit != -1) {
            this.gojuntenData.remove(hit);
        }
    }

    /**
     * 墨団の一覧を初期状態に設定する。
     */
    public void setDefaultPenSet() {
        // The three lists run in parallel and are indexed by pen ID. penColor is the colour given
        // to the pen's label and used for its kana text, penName is the style text written to
        // table rows and kana entries, and penNameColor is the colour of the label text; "墨" has a
        // black colour and so gets white text. penSize is 4 after this call.
        penColor = new ArrayList<>();
        penName = new ArrayList<>();
        penNameColor = new ArrayList<>();
        penColor.add(new Color(239, 69, 74));
        penName.add("朱");
        penNameColor.add(Color.black);
        penColor.add(Color.black);
        penName.add("墨");
        penNameColor.add(Color.white);
        penColor.add(Color.white);
        penName.add("白");
        penNameColor.add(Color.black);
        penColor.add(Color.green);
        penName.add("角");
        penNameColor.add(Color.black);
        penSize = penColor.size();
    }

    /**
     * ペンの選択用テーブルの再描画。
     */
    private void refleshPenSelectTable() {
        // The panel is cleared and rebuilt on every call, with one label per pen in a single row.
        // The label at index selectedPenID is created selected, and that is how a click moves the
        // highlight. This GridLayout replaces the layout that initComponents gave jPanel2.
        this.jPanel2.setLayout(new GridLayout(1, this.penSize));
        this.jPanel2.setPreferredSize(new Dimension(200, 50));
        this.jPanel2.removeAll();
        for (int i = 0; i < this.penSize; i++) {
            SelecTableLabel lb = new SelecTableLabel(this.penColor.get(i), (i == this.selectedPenID));
            lb.setText(this.penName.get(i));
            lb.setForeground(this.penNameColor.get(i));
            // Same split as on the character panel: a left click selects the pen, and other
            // buttons go to formMouseClicked.
            lb.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getButton() == MouseEvent.BUTTON1) {
                        PenSelectClicked((SelecTableLabel) e.getSource());
                    } else {
                        formMouseClicked(e);
                    }
                }
            });
            lb.validate();
            this.jPanel2.add(lb);
        }
        this.jPanel2.validate();
    }

    /**
     * 墨団の選択時の動作。
     *
     * @param label
     */
    private void PenSelectClicked(SelecTableLabel label) {
        // The pen ID is found by looking up the label's colour in penColor, so pen colours have to
        // stay distinct; if two were equal, the first index would always be chosen. The ID goes
        // into both the instance and the static default, and then the row is rebuilt, which
        // discards this label.
        label.setSelected(true);
        this.selectedPenID = this.penColor.indexOf(label.getColor());
        defaultSelectedPenID = this.penColor.indexOf(label.getColor());
        refleshPenSelectTable();
    }

    /**
     * ボタン選択用テーブルの再描画。
     */
    private void refleshKigouTable() {
        // The grid has five columns and at most three rows, where rows = ceil(n/5) capped at 3;
        // for example 13 symbols give 3 rows and 7 give 2. The row count ignores the extra buttons
        // added after the loop, and GridLayout then adds columns as needed; for example 5 symbols
        // plus "その他" in 1 row become 6 columns.
        final int columnCount = 5;
        String kigouList[] = OkotoKigouSet.getElements();
        int rowCount = kigouList.length / columnCount;
        if (kigouList.length % columnCount != 0) {
            rowCount++;
        }
        if (rowCount > 3) {
            rowCount = 3;
        }

        this.jPanel3.removeAll();
        this.jPanel3.setLayout(new GridLayout(rowCount, columnCount));
        // tempAdd stays true unless a list button equals SelectedKigou. In that case a chosen
        // symbol that is not among the first 13, such as one picked through "その他", gets its own
        // highlighted button. When SelectedKigou is empty, no button is highlighted.
        boolean tempAdd = true;
        // At most 13 list buttons are made, so with the custom symbol button and "その他" the grid
        // holds at most 15 cells, exactly 3 × 5.
        for (int i = 0; i < kigouList.length && i < 13; i++) {
            JButton kigouSelectButton = new JButton(kigouList[i]);
            if (kigouList[i].equals(this.SelectedKigou)) {
                kigouSelectButton.setBackground(SelecTableLabel.selectedColor);
                tempAdd = false;
            }
            kigouSelectButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    kigouButtonClicked((JButton) e.getSource());
                }
            });
            Font baseFont = bootstrap.ButtonFont.deriveFont(Font.PLAIN, BUTTONFONTSIZE);
            kigouSelectButton.setFont(baseFont);
            this.jPanel3.add(kigouSelectButton);
        }
        if (tempAdd && !this.SelectedKigou.equals("")) {
            JButton kigouSelectButton = new JButton(this.SelectedKigou);
            kigouSelectButton.setBackground(SelecTableLabel.selectedColor);
            kigouSelectButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    kigouButtonClicked((JButton) e.getSource());
                }
            });
            Font baseFont = bootstrap.ButtonFont.deriveFont(Font.PLAIN, BUTTONFONTSIZE);
            kigouSelectButton.setFont(baseFont);
            this.jPanel3.add(kigouSelectButton);
        }
        // "その他" is always the last cell.
        JButton otherSelectButton = new JButton("その他");
        otherSelectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedKigou is read as soon as setVisible returns, and its value becomes
                // the current symbol through kigouButtonClicked, which rebuilds the grid. It is
                // null when the list was closed without a choice, and the current symbol stays.
                KigouSentakuDialog dialog = new KigouSentakuDialog(baseForm);
                dialog.setVisible(true);
                if (dialog.getSelectedKigou() != null) {
                    OkotoInputDialog.this.kigouButtonClicked(dialog.getSelectedKigou());
                }
            }
        });
        this.jPanel3.add(otherSelectButton);
        this.jPanel3.validate();
    }

    /*
     * 記号選択用ボタンが押されたときの動作です。
     */
    public void kigouButtonClicked(JButton button) {
        // A button's text is the symbol itself, so clicking selects exactly that text.
        kigouButtonClicked(button.getText());
    }

    public void kigouButtonClicked(String selected) {
        // The symbol is saved in the static as well, so a later dialog starts with it; the rebuild
        // moves the highlight to the new symbol.
        this.SelectedKigou = selected;
        OkotoInputDialog.defaultKigou = selected;
        this.refleshKigouTable();
    }

    /**
     * ImageLabel上でクリックされたときの動作。
     *
     * @param selectedLocation
     */
    public void ImageClicked(Point selectedLocation) {
        // Cell indices outside 0..6 on either axis are ignored. An accepted cell is shifted by 3
        // into a centre-origin coordinate in -3..3; for example cell (6,0) becomes Point(3,-3)
        // with row text "(3,-3)". The style is the current pen's name and the mark is the current
        // symbol, which may still be empty.
        System.out.printf("(x,y) = (%d,%d)\n", selectedLocation.x, selectedLocation.y);
        if (selectedLocation.y < 0) {
            return;
        }
        if (selectedLocation.y > 6) {

            return;
        }
        if (selectedLocation.x < 0) {

            return;
        }
        if (selectedLocation.x > 6) {
            return;
        }
        String Column[] = new String[4];

        StringBuilder LocationString = new StringBuilder();
        LocationString.append("(");
        LocationString.append(selectedLocation.x - 3);
        LocationString.append(",");
        LocationString.append(selectedLocation.y - 3);
        LocationString.append(")");
        Point point = new Point(selectedLocation.x - 3, selectedLocation.y - 3);
        Column[0] = LocationString.toString();
        Column[1] = this.penName.get(this.selectedPenID);
        Column[2] = this.SelectedKigou;
        Column[3] = "";
        addOkototenDataToTable(Column, point);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jLabel3 = new JLabel();
        jPanel4 = new JPanel();
        jLabel5 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jCheckBox5 = new JCheckBox();
        jCheckBox6 = new JCheckBox();
        jCheckBox7 = new JCheckBox();
        jTextField1 = new JTextField();
        jCheckBox9 = new JCheckBox();
        jCheckBox8 = new JCheckBox();
        jPanel5 = new JPanel();
        jPanel1 = new JPanel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jPanel9 = new JPanel();
        jButton1 = new JButton();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jLabel4 = new JLabel();
        jPanel8 = new JPanel();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel8 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        // The listeners below reach formMouseClicked for the mouse back and forward buttons; the
        // key handlers only print events.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
            @Override
            public void keyTyped(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        // This placeholder model with four empty rows lasts only until the constructor installs
        // tablemodel. The replacement is a plain DefaultTableModel, so this getColumnClass
        // override no longer applies once it is installed.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "位置", "体裁", "記号", "削除"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jLabel3.setText("jLabel3");
        jLabel3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });

        jLabel5.setText("語順点");

        jCheckBox1.setText("一");
        jCheckBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        jCheckBox2.setText("二");
        jCheckBox2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox2ItemStateChanged(evt);
            }
        });

        jCheckBox3.setText("レ");
        jCheckBox3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox3ItemStateChanged(evt);
            }
        });
        // jCheckBox3 has four listeners, but only the item listener does any work; the change,
        // action and property handlers have empty bodies.
        jCheckBox3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jCheckBox3StateChanged(evt);
            }
        });
        jCheckBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox3ActionPerformed(evt);
            }
        });
        jCheckBox3.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jCheckBox3PropertyChange(evt);
            }
        });

        jCheckBox4.setText("三");
        jCheckBox4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox4ItemStateChanged(evt);
            }
        });

        jCheckBox5.setText("上");
        jCheckBox5.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox5ItemStateChanged(evt);
            }
        });

        jCheckBox6.setText("中");
        jCheckBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox6ItemStateChanged(evt);
            }
        });

        jCheckBox7.setText("下");
        jCheckBox7.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox7ItemStateChanged(evt);
            }
        });

        // jTextField1 can be neither edited nor focused. It shows "甲乙丙" until jCheckBox9 writes a
        // typed mark into it, and unticking jCheckBox9 reads the mark back from it to find the
        // entry to remove.
        jTextField1.setEditable(false);
        jTextField1.setText("甲乙丙");
        jTextField1.setFocusable(false);

        jCheckBox9.setText("その他");
        jCheckBox9.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox9ItemStateChanged(evt);
            }
        });

        jCheckBox8.setText("(一レ)");
        jCheckBox8.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox8ItemStateChanged(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel5)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jCheckBox3)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(jCheckBox2)
                                .addComponent(jCheckBox1)
                                .addComponent(jCheckBox4))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jCheckBox6)
                                .addComponent(jCheckBox5)
                                .addComponent(jCheckBox7))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jTextField1)
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jCheckBox9)
                                        .addComponent(jCheckBox8))
                                    .addGap(0, 11, Short.MAX_VALUE)))))
                    .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addComponent(jLabel5)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCheckBox1)
                        .addComponent(jCheckBox3)
                        .addComponent(jCheckBox5)
                        .addComponent(jCheckBox9))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCheckBox2)
                        .addComponent(jCheckBox6)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCheckBox4)
                        .addComponent(jCheckBox7)
                        .addComponent(jCheckBox8))
                    .addGap(0, 9, Short.MAX_VALUE))
        );

        jPanel1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jPanel1KeyTyped(evt);
            }
        });

        // This GroupLayout, like the ones for jPanel3 and jPanel2, is replaced by a GridLayout in
        // the constructor or a refresh method, so these sizes apply only until then.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 294, Short.MAX_VALUE)
        );

        jButton3.setText("前の文字");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("次の文字");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabel6.setBackground(new Color(204, 255, 204));
        jLabel6.setFont(new Font("MS UI Gothic", 0, 18));
        jLabel6.setText("jLabel6");
        jLabel6.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel6MouseClicked(evt);
            }
        });

        jLabel7.setFont(new Font("MS UI Gothic", 0, 18));
        jLabel7.setText("jLabel7");
        jLabel7.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel7MouseClicked(evt);
            }
        });

        jButton1.setText("その他の位置の仮名を入力");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                    .addContainerGap(47, Short.MAX_VALUE)
                    .addComponent(jButton1)
                    .addGap(45, 45, 45))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jButton1)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // From left to right: the left kana label jLabel7 at a fixed width of 22, the character
        // panel jPanel1 stacked above jPanel9 with jButton1, and the right kana label jLabel6 at a
        // width of 22. The previous-character and next-character buttons sit below, at opposite
        // ends.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(jPanel5Layout.createSequentialGroup()
                            .addComponent(jButton3)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton4)
                            .addContainerGap()))
        ));
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton4)
                        .addComponent(jButton3))
                    .addContainerGap())
        );

        jLabel2.setText("点の形状");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 97, Short.MAX_VALUE)
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                    .addComponent(jLabel2)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                    .addComponent(jLabel2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jButton5.setText("音合符");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setText("訓合符");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jLabel4.setText("特殊文字");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                    .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel4)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                            .addComponent(jButton5)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton6)))
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                    .addComponent(jLabel4)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel7Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton5)
                        .addComponent(jButton6))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButton2.setText("体裁を追加");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 44, Short.MAX_VALUE)
        );

        jLabel1.setText("点の体裁");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButton2)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel8.setText("メモ");

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane2.setViewportView(jTextArea1);

        // Three columns under the title label jLabel3: the character area jPanel5; the pen,
        // special-character, symbol and gojunten panels; and the table above the memo.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel8)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jScrollPane2)
                                    .addContainerGap())))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addGap(5, 5, 5)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jLabel8)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))))
                    )
                    .addGap(11, 11, 11))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only okototen, gojunten and memo are written back here. Kana are stored in the form as soon
     * as they are entered, so they stay even when the dialog closes without saving.
     */
    private void setAllData() {
        baseForm.setDataAt(openStringIndex, okotoTenData);
        baseForm.setGojunDataAt(openStringIndex, gojuntenData);
        baseForm.setCommentAt(openStringIndex, jTextArea1.getText());
    }

    /**
     * Saves first so the edits are not lost, then asks the form to step to the next character and
     * calls openNewDialog with this window's bounds.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        setAllData();
        baseForm.nextString();
        ChangeForcus();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Mirror of the next-character handler, stepping back with prevString.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        setAllData();
        baseForm.prevString();
        ChangeForcus();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jLabel3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel3MouseClicked
        // A left or middle click copies a tab-separated line to the system clipboard: the line
        // title, the character position y and the selected string. For example, title "T",
        // position 5 and "之" give "T\t5\t之". Other buttons go on to formMouseClicked.
        if (evt.getButton() == MouseEvent.BUTTON1
                || evt.getButton() == MouseEvent.BUTTON2) {
            Toolkit kit = Toolkit.getDefaultToolkit();
            Clipboard clip = kit.getSystemClipboard();
            StringBuilder sbuf = new StringBuilder();
            sbuf.append(baseForm.getCurrentLineTitle());
            sbuf.append("\t");
            sbuf.append(openStringIndex.y);
            sbuf.append("\t");
            sbuf.append(baseForm.getSelectedString());
            StringSelection ss = new StringSelection(sbuf.toString());
            clip.setContents(ss, ss);
            JOptionPane.showMessageDialog(this, "巻・行・丁をコピーしました", "行番号コピー", JOptionPane.INFORMATION_MESSAGE);
        } else {
            formMouseClicked(evt);
        }
    }//GEN-LAST:event_jLabel3MouseClicked

    /**
     * Adds a fixed okototen at (0,3), which is grid cell (3,6), with pen "墨" and mark "｜",
     * whatever pen and symbol are currently selected.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        String Column[] = new String[4];

        Point point = new Point(0, 3);
        Column[0] = "(0,3)";
        Column[1] = "墨";
        Column[2] = "｜";
        Column[3] = "";
        addOkototenDataToTable(Column, point);
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Same as the button above, but at (-3,3), which is grid cell (0,6).
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        String Column[] = new String[4];
        Point point = new Point(-3, 3);
        Column[0] = "(-3,3)";
        Column[1] = "墨";
        Column[2] = "｜";
        Column[3] = "";
        addOkototenDataToTable(Column, point);
    }//GEN-LAST:event_jButton6ActionPerformed

    private void formKeyTyped(KeyEvent evt) {//GEN-FIRST:event_formKeyTyped
        // Typed keys are only printed to standard output.
        System.out.println(evt);
    }//GEN-LAST:event_formKeyTyped

    /**
     * Several mouse listeners pass any non-primary click here. doClick runs the same save-and-move
     * path as pressing the buttons.
     */
    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        // mouse buttons 4 and 5 (back / forward) move to the previous / next character
        if (evt.getButton() == 4) {
            this.jButton3.doClick();
        } else if (evt.getButton() == 5) {
            this.jButton4.doClick();
        }
    }//GEN-LAST:event_formMouseClicked

    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        System.out.println(evt);
    }//GEN-LAST:event_formKeyPressed

    private void jPanel1KeyTyped(KeyEvent evt) {//GEN-FIRST:event_jPanel1KeyTyped
        System.out.println(evt);
    }//GEN-LAST:event_jPanel1KeyTyped

    /**
     * Finds the last kana entry at position 0, the right side, whatever its targetLength, and
     * shows its text as the prompt message of a QUESTION_MESSAGE input. Cancel returns
     * null and empty input is ignored, so nothing changes and a kana cannot be cleared here.
     * Otherwise the old entry is replaced by a new one in the current pen, and the whole list goes
     * to the form at once, not through setAllData.
     */
    private void jLabel6MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel6MouseClicked
        String base = "";
        KanaElement hit = null;
        ArrayList<KanaElement> list = baseForm.getKanaDataAt(openStringIndex);
        if(list!=null){
            for(KanaElement elem:list){
                if(elem.position == KanaInformation.PositonRight){
                    base = elem.text;
                    hit = elem;
                }
            }
        }else{
            list = new ArrayList<>();
        }
        String inputText = JOptionPane.showInputDialog(this, base, "文字右側の仮名を入力してください", JOptionPane.QUESTION_MESSAGE);
        if (inputText != null && !inputText.equals("")) {
            KanaInformation kanadata = new KanaInformation(inputText);
            kanadata.setPositon(KanaInformation.PositonRight);
            kanadata.setColorType(this.penName.get(this.selectedPenID));
            // remove(hit) takes out the same object that the loop found, by reference.
            if(hit!=null){
                list.remove(hit);
            }
            list.add(kanadata.toKanaElement());
            baseForm.setKanaDataAt(openStringIndex, list);
            setRightText(inputText, this.penColor.get(selectedPenID));
        }
    }//GEN-LAST:event_jLabel6MouseClicked

    /**
     * Same as jLabel6MouseClicked, but for position 1, the left kana, which is shown in jLabel7.
     */
    private void jLabel7MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel7MouseClicked
        String base = "";
        KanaElement hit = null;
        ArrayList<KanaElement> list = baseForm.getKanaDataAt(openStringIndex);
        if(list!=null){
            for(KanaElement elem:list){
                if(elem.position == KanaInformation.PositonLeft){
                    base = elem.text;
                    hit = elem;
                }
            }
        }else{
            list = new ArrayList<>();
        }
        String inputText = JOptionPane.showInputDialog(this, base, "文字左側の仮名を入力してください", JOptionPane.QUESTION_MESSAGE);
        if (inputText != null && !inputText.equals("")) {
            KanaInformation kanadata = new KanaInformation(inputText);
            kanadata.setPositon(KanaInformation.PositonLeft);
            kanadata.setColorType(this.penName.get(this.selectedPenID));
            if(hit!=null){
                list.remove(hit);
            }
            list.add(kanadata.toKanaElement());
            baseForm.setKanaDataAt(openStringIndex, list);
            setLeftText(inputText, this.penColor.get(selectedPenID));
        }
    }//GEN-LAST:event_jLabel7MouseClicked

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Once the kana dialog's setVisible returns, loadKanaData rereads the form so the side
        // labels follow changes made there; a side with no remaining entry keeps its old text.
        KanaInfomationView dialog = new KanaInfomationView(baseForm,openStringIndex);
        dialog.setVisible(true);
        loadKanaData();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jCheckBox3PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jCheckBox3PropertyChange
    }//GEN-LAST:event_jCheckBox3PropertyChange

    private void jCheckBox3StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jCheckBox3StateChanged
    }//GEN-LAST:event_jCheckBox3StateChanged

    /**
     * Each mark box goes through gojunCheckBoxChanged with its own text as the mark; for example
     * jCheckBox8 uses "(一レ)".
     */
    private void jCheckBox3ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox3ItemStateChanged
        gojunCheckBoxChanged(jCheckBox3.getText(), jCheckBox3);
    }//GEN-LAST:event_jCheckBox3ItemStateChanged

    private void jCheckBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox1ItemStateChanged
        gojunCheckBoxChanged(jCheckBox1.getText(), jCheckBox1);
    }//GEN-LAST:event_jCheckBox1ItemStateChanged

    private void jCheckBox2ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox2ItemStateChanged
        gojunCheckBoxChanged(jCheckBox2.getText(), jCheckBox2);
    }//GEN-LAST:event_jCheckBox2ItemStateChanged

    private void jCheckBox4ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox4ItemStateChanged
        gojunCheckBoxChanged(jCheckBox4.getText(), jCheckBox4);
    }//GEN-LAST:event_jCheckBox4ItemStateChanged

    private void jCheckBox5ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox5ItemStateChanged
        gojunCheckBoxChanged(jCheckBox5.getText(), jCheckBox5);
    }//GEN-LAST:event_jCheckBox5ItemStateChanged

    private void jCheckBox6ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox6ItemStateChanged
        gojunCheckBoxChanged(jCheckBox6.getText(), jCheckBox6);
    }//GEN-LAST:event_jCheckBox6ItemStateChanged

    private void jCheckBox7ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox7ItemStateChanged
        gojunCheckBoxChanged(jCheckBox7.getText(), jCheckBox7);
    }//GEN-LAST:event_jCheckBox7ItemStateChanged

    /**
     * The "その他" box takes its mark from the user rather than from its text. Ticking asks for the
     * mark, shows it in jTextField1 and adds the row. Unticking removes the entry whose mark is
     * the text field's content and whose style is the current pen. Nothing happens while
     * checkboxloading is set, and a cancelled input (null) adds no row.
     */
    private void jCheckBox9ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox9ItemStateChanged
        if (checkboxloading) {
            return;
        }
        String Column[] = new String[4];
        Column[0] = "語順点";
        Column[1] = this.penName.get(selectedPenID);
        Column[3] = "";
        if (jCheckBox9.isSelected()) {
            String mark = JOptionPane.showInputDialog("語順点の形状を入力してください");
            if (mark != null) {
                jTextField1.setText(mark);
                Column[2] = mark;
                addGojunDataToTable(Column);
            }
        } else {
            Column[2] = jTextField1.getText();
            removeGojunDataFromTable(Column);
        }
    }//GEN-LAST:event_jCheckBox9ItemStateChanged

    private void jCheckBox8ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox8ItemStateChanged
        gojunCheckBoxChanged(jCheckBox8.getText(), jCheckBox8);
    }//GEN-LAST:event_jCheckBox8ItemStateChanged

    private void jCheckBox3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox3ActionPerformed
    }//GEN-LAST:event_jCheckBox3ActionPerformed

    /**
     * True only while code sets check boxes itself, when restoring marks in the constructor and
     * when clearing a mark's box in removeTableRow. The item handlers then return at once, so a
     * programmatic tick adds no row and a programmatic untick removes nothing a second time.
     */
    boolean checkboxloading = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JCheckBox jCheckBox7;
    private JCheckBox jCheckBox8;
    private JCheckBox jCheckBox9;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Right-side kana label, filled by setRightText and clicked to edit position 0.
     */
    private JLabel jLabel6;
    /**
     * Left-side kana label, filled by setLeftText and clicked to edit position 1.
     */
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Holds the character panel that receives grid clicks.
     */
    private JPanel jPanel1;
    /**
     * Holds the pen labels rebuilt by refleshPenSelectTable.
     */
    private JPanel jPanel2;
    /**
     * Holds the symbol buttons rebuilt by refleshKigouTable.
     */
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Shows tablemodel, with one row per okototen and gojunten entry.
     */
    private JTable jTable1;
    /**
     * The memo, saved by setAllData through setCommentAt.
     */
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    private void gojunCheckBoxChanged(String mark, JCheckBox cbox) {
        // The style is the pen selected at the moment of the click, not the pen used when the box
        // was ticked. Ticking adds a gojunten row and element; unticking removes the first
        // matching pair through removeGojunDataFromTable.
        if (checkboxloading) {
            return;
        }
        String Column[] = new String[4];
        Column[0] = "語順点";
        Column[1] = this.penName.get(selectedPenID);
        Column[2] = mark;
        Column[3] = "";
        if (cbox.isSelected()) {
            addGojunDataToTable(Column);
        } else {
            removeGojunDataFromTable(Column);
        }
    }

    private void windowClosing() {
        // 終了時の処理
        int res = JOptionPane.showConfirmDialog(this, "結果を保存しますか？", "保存の確認", JOptionPane.YES_NO_OPTION);
        // On yes, the data are saved and the form is told through dialogClosedWithSave. On no, or
        // when the prompt itself is closed, nothing is written back here, but kana already stored
        // remain in the form; the window is disposed either way.
        if (res == JOptionPane.YES_OPTION) {
            setAllData();
            // 保存して終了する場合
            baseForm.dialogClosedWithSave();
        }

    }

    /**
     * 次の画面に移ります
     */
    private void ChangeForcus() {
        // Passes the current bounds to the form; this method does not dispose this dialog itself.
        baseForm.openNewDialog(this.getBounds());
    }

}
