/*
 * Builds a grid of character cells from parsed annotation data and handles selecting them with the
 * mouse. Each text line becomes one vertical column panel headed by labels and a button, and
 * SpringLayout places the columns right to left. Cells are kept by place in panelSet, and the
 * current selection in selectedPanel. Clicks update that selection and, in most cases, are passed
 * on to the parent form through panelSelected. The package-level setters let the form update one
 * cell's marks, background or selection afterwards.
 */
package zenvatra.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import zenvatra.GojuntenElement;
import zenvatra.KanaElement;
import zenvatra.OkotoPlace;
import zenvatra.OkototenTextJSON;
import zenvatra.TaggedTextParser;

/**
 * 「おことその仮」を扱うためのテーブル。ここをベースにGUIを作成する。
 */
public class MojiTablePanel extends JPanel {
    /**
     * サンプルスタート
     */
    public static void sampleBoot(){
        String path = "C:\\Users\\sampleuser\\Desktop\\国語研科研用データ\\尚書プレーンテキスト";
        File baseFile = new File(path + File.separator + "尚書巻1-3春_181029統計_format.txt");
        // Loads the tagged file as UTF-8 and shows the panel in a 640×480 frame with both scroll
        // bars always visible; a read failure is only logged.
        try {
            OkototenTextJSON okototext = new OkototenTextJSON(new TaggedTextParser(), baseFile,"UTF-8");

            JFrame frame = new JFrame();
            frame.setPreferredSize(new Dimension(640, 480));

            MojiTablePanel mainpanel = new MojiTablePanel(okototext);
            System.out.println(mainpanel.getPreferredSize());

            JScrollPane scp = new JScrollPane(mainpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            frame.getContentPane().add(scp);

            frame.pack();
            frame.setVisible(true);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } catch (IOException ex) {
            Logger.getLogger(OkototenTextJSON.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
   

    /**
     * Cells currently selected, in the order they were added; the mouse handler, setSelectedPanel
     * and getSelectedPanel all share this one list.
     */
    private final ArrayList<ListMojiPanel> selectedPanel = new ArrayList<>();
    /**
     * Every cell the constructor builds, keyed by place; lookups here give null for places that
     * have no character.
     */
    private final HashMap<OkotoPlace, ListMojiPanel> panelSet = new HashMap<>();
    /**
     * Stays null until setFrame is called, so setFrame must come before any click that reaches
     * panelSelected.
     */
    private OkotoInputForm pframe;

    /**
     * 乗っている親フレームを保持する。
     * @param inputForm 親
     */
    public void setFrame(OkotoInputForm inputForm) {
        pframe = inputForm;
    }

    /**
     * コンストラクタ。マップ情報を読み込んで構築する。
     * @param data おことそデータ
     */
    public MojiTablePanel(OkototenTextJSON data) {

        // The column count is the line number of the last entry of getMojiKeyset; an empty keyset
        // makes this get(-1) throw.
        OkotoPlace end = data.getMojiKeyset().get(data.getMojiKeyset().size() - 1);

        SpringLayout layout = new SpringLayout();
        setLayout(layout);

        JPanel lastone = null;
        // Declared outside both loops, so a kana span still being marked carries on into the next
        // cells built, even across a column break.
        int kanaMarkCount = 0;
        String kanaString = "";
        // i is zero-based while OkotoPlace lines and rows are one-based, hence i + 1 and j + 1
        // below.
        for (int i = 0; i < end.getLineNumber(); i++) {
            JPanel linePanel = new JPanel();
            linePanel.setLayout(new BoxLayout(linePanel, BoxLayout.Y_AXIS));
            String name = data.getIndexNames().get(i);
            // Each index name needs "：" followed by at least two characters: for "A：1203", maki is
            // "A", page is "12" and the button shows "03".
            String maki = name.substring(0, name.indexOf("："));
            String page = name.substring(name.indexOf("：") + 1, name.length() - 2);
            linePanel.add(new JLabel(maki));
            linePanel.add(new JLabel(page));
            JButton button = new JButton(name.substring(name.length() - 2));
            button.setToolTipText(name);
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    JOptionPane.showMessageDialog(pframe,name);
                    
                }
            });
            button.setPreferredSize(new Dimension(40, 30));
            button.setMinimumSize(new Dimension(40, 30));
            linePanel.add(button);
            // Rows missing from getMojiSet get no cell, so shorter lines give shorter columns.
            for (int j = 0; j < data.getMaxRowCount(); j++) {
                OkotoPlace cur = new OkotoPlace(i + 1, j + 1);
                if (data.getMojiSet().containsKey(cur)) {
                    int wari = data.getWarityuMask(cur);
                    ListMojiPanel mojipanel = new ListMojiPanel(50, cur, data.getMojiSet().get(cur), wari);
                    panelSet.put(cur, mojipanel);
                    if (data.getDataSet().containsKey(cur) && !data.getDataSet().get(cur).isEmpty()) {
                        mojipanel.setBGColorOkoto(true);
                    }
                    if (data.getGojuntenDataSet().containsKey(cur) && !data.getGojuntenDataSet().get(cur).isEmpty()) {
                        mojipanel.setGojunMark(data.getGojuntenDataSet().get(cur));
                    }
                    mojipanel.addMouseListener(new MouseAdapter(){
                        
                        @Override
                        public void mouseReleased(MouseEvent e){
                            // A right click always replaces the selection with this one cell and
                            // notifies the form.
                            if(e.getButton() == MouseEvent.BUTTON3){
                                for (Iterator<ListMojiPanel> iterator = selectedPanel.iterator(); iterator.hasNext();) {
                                    ListMojiPanel panel = iterator.next();
                                        panel.setSelected(false);
                                    }
                                selectedPanel.clear();
                                mojipanel.setSelected(true);
                                selectedPanel.add(mojipanel);
                                panelSelected(mojipanel,e);
                            }else
                            if((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK){
                                if(mojipanel.isSelected()){
                                    mojipanel.setSelected(false);
                                    selectedPanel.remove(mojipanel);
                                }else{
                                    mojipanel.setSelected(true);
                                    selectedPanel.add(mojipanel);
                                }
                            }else
                            if(mojipanel.isSelected()){
                                    panelSelected(mojipanel,e);
                            }else{
                                for (Iterator<ListMojiPanel> iterator = selectedPanel.iterator(); iterator.hasNext();) {
                                    ListMojiPanel panel = iterator.next();
                                        panel.setSelected(false);
                                    }
                                selectedPanel.clear();
                                mojipanel.setSelected(true);
                                selectedPanel.add(mojipanel);
                                panelSelected(mojipanel,e);
                            }
                            validate();
                            repaint();
                        }
                    });
                    ArrayList<KanaElement> klist = data.getKanaDataSet().get(cur);
                    if (klist != null) {
                        for (Iterator<KanaElement> iterator = klist.iterator(); iterator.hasNext();) {
                            KanaElement elem = iterator.next();
                            // Only spans longer than one character set the counter, and if several
                            // do, the last in the list wins; with targetLength 3, this cell and
                            // the next two cells built get the kana mark and the same tooltip.
                            if (elem.targetLength > 1) {
                                kanaMarkCount = elem.targetLength;
                                kanaString = elem.text;
                            }
                        }
                    }
                    if (kanaMarkCount > 0) {
                        mojipanel.setToolTipText("<html><span style=\"font-size: 180%;\">" + kanaString + "</span></html>");
                        mojipanel.setKanaMark(true);
                        kanaMarkCount--;
                    }
                    linePanel.add(mojipanel);
                }
            }
            // The first column is pinned to the panel's right edge and each later one to the left
            // edge of the previous one, so lines run right to left; all columns share the top
            // edge.
            if (i == 0) {
                layout.putConstraint(SpringLayout.EAST, linePanel, 0, SpringLayout.EAST, this);
                layout.putConstraint(SpringLayout.NORTH, linePanel, 0, SpringLayout.NORTH, this);
                add(linePanel);
            } else {
                layout.putConstraint(SpringLayout.EAST, linePanel, 0, SpringLayout.WEST, lastone);
                layout.putConstraint(SpringLayout.NORTH, linePanel, 0, SpringLayout.NORTH, this);
                add(linePanel);
            }
            lastone = linePanel;
        }
        layout.putConstraint(SpringLayout.WEST, this, 0, SpringLayout.EAST, lastone);
        // The last column's width is used for both axes: 30 lines, at most 20 rows and a width of
        // 50 give 1500×1000.
        setPreferredSize(new Dimension(end.getLineNumber() * (int) lastone.getPreferredSize().getWidth(), data.getMaxRowCount() * (int) lastone.getPreferredSize().getWidth()));

    }
    /**
     * セルが選択されたときのイベント。
     * @param mojipanel 選択されたマスのパネル
     * @param e イベントオブジェクト
     */
    private void panelSelected(ListMojiPanel mojipanel,MouseEvent e){
        // Hands the cell and the mouse event to the parent form's cellSelected.
        pframe.cellSelected(mojipanel,e);
    }

    /**
     * 選択しているセルの数を返す。0の場合は未選択。
     * @return 選択しているセルの数
     */
    public int getSelectedCount() {
        return selectedPanel.size();
    }

    /**
     * 選択されていたパネルの一覧を取得する。
     * @return 選択セルリスト
     */
    public ArrayList<ListMojiPanel> getSelectedPanel() {
        // The internal list itself is returned, so changes the caller makes alter the selection
        // held here.
        return selectedPanel;
    }

    /**
     * 指定のセルに、おことそが記入済みかどうかを再設定する。
     * @param place 場所
     * @param b おことそ記入済みかどうか
     */
   void setFillwithOkoto(OkotoPlace place, boolean b) {
        // Only the first selected cell is checked: if it is not at place nothing changes, and an
        // empty selection makes get(0) throw.
        ListMojiPanel panel = selectedPanel.get(0);
        if(panel.getPlace().equals(place)){
            panel.setBGColorOkoto(b);
        }
    }

    /**
     * 特定の場所のパネルを選択状態にする。（その前にすでに選択していたものは未選択にもどす。
     * @param newplace 選択するマスの場所
     */
    void setSelectedPanel(OkotoPlace newplace) {
        // Replaces the selection without notifying the form; newplace must have a cell in
        // panelSet, or the lookup yields null.
        for (Iterator<ListMojiPanel> iterator = selectedPanel.iterator(); iterator.hasNext();) {
            ListMojiPanel panel = iterator.next();
            panel.setSelected(false);
        }
        selectedPanel.clear();
        ListMojiPanel mojipanel = panelSet.get(newplace);
        mojipanel.setSelected(true);
        selectedPanel.add(mojipanel);
        validate();
        repaint();
    }

    /**
     * 特定の場所へ、句読点の再設定を行う。
     * @param place 場所
     * @param elems 句読点リスト
     */
    void setGojunMark(OkotoPlace place, ArrayList<GojuntenElement> elems) {
        // place must map to a built cell; the panel is revalidated and repainted so the new marks
        // show at once.
        ListMojiPanel mojipanel = panelSet.get(place);
        mojipanel.setGojunMark(elems);
        validate();
        repaint();
    }

    /**
     * 特定の場所のパネルを返す
     * @param place 場所
     * @return そのパネル
     */
    public ListMojiPanel getPanel(OkotoPlace place){
        return panelSet.get(place);
    }
}
