/*
 * A modal dialog that lists the kana entries stored in the parent OkotoInputForm for one
 * OkotoPlace. The user can add an entry through KanaInputDialog and delete one through a button
 * column. The form owns the data: every change reads the list with getKanaDataAt, edits it, writes
 * it back with setKanaDataAt, then rebuilds the table from the form, so the table itself is never
 * edited. initComponents must run before refleshTableModel, which needs jTable1 and the two fields
 * set in the constructor.
 */
package zenvatra.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import zenvatra.KanaElement;
import zenvatra.KanaInformation;
import zenvatra.OkotoPlace;

/**
 * 漢字一文字に付属する読み情報をテーブル形式で表示します。
 */
public class KanaInfomationView extends JDialog implements ButtonCellClickable{
    private OkotoInputForm baseForm;
    private OkotoPlace openStringIndex;
    private DefaultTableModel tablemodel;
    private JButton jButton1;
    private JButton jButton2;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    
    public KanaInfomationView(OkotoInputForm parent,OkotoPlace place){
        super(parent,true);
        initComponents();
        baseForm=parent;
        openStringIndex=place;
        refleshTableModel();
    }
    /**
     * 本JDialogに付属するテーブルデータの読み込み・更新をします。
     */
    public void refleshTableModel(){
        // Builds a fresh model on every call. Table row i shows list element i, and removeTableRow
        // relies on this when it deletes by row index.
        String[] column={"位置","体裁","仮名","複数文字","削除"};
        tablemodel=new DefaultTableModel(column,0);
        ArrayList<KanaElement> tableData=baseForm.getKanaDataAt(openStringIndex);
        // A null list from the form gives an empty table that still has its headers.
        if(tableData != null){
            for(KanaElement element:tableData){
                String[] entry=new String[5];
                entry[0]=element.positionText;
                entry[1]=element.style;
                entry[2]=element.text;
                entry[3]=Integer.toString(element.targetLength);
                // The delete column holds no data; its cell only carries the button.
                entry[4]="";
                tablemodel.addRow(entry);
            }
        }
        jTable1.setModel(tablemodel);
        // setModel rebuilds the table's columns, so the renderer and editor must be installed
        // again after every refresh. Passing this gives the renderer the ButtonCellClickable it is
        // built with.
        ButtonCellRenderer renderer=new ButtonCellRenderer(jTable1,this,4);
        TableColumn btncolumn=jTable1.getColumnModel().getColumn(4);
        btncolumn.setCellEditor(renderer);
        btncolumn.setCellRenderer(renderer);
        jTable1.validate();
        repaint();
    }

    /**
     * Builds the components and layout. The four-column placeholder model is replaced by
     * refleshTableModel as soon as the constructor finishes setting up.
     */
    private void initComponents(){
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        jButton1.setText("仮名情報を追加");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("閉じる");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout layout=new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Hiding the dialog, rather than disposing it, ends the modal wait of whoever showed it.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
    //自分自身を閉じます。
        setVisible(false);
    }

    /**
     * KanaInputDialog is modal, so setVisible blocks until it closes. A null result means nothing
     * was entered and nothing changes. A new entry is appended, so it becomes the last table row.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        KanaInputDialog dialog=new KanaInputDialog(baseForm,true);
        dialog.setVisible(true);
        KanaInformation kanadata=dialog.getKanaInfo();
        if(kanadata != null){
            //現時点での既存Kanainformationデータを取得
            ArrayList<KanaElement> tableData=baseForm.getKanaDataAt(openStringIndex);
            //入力内容をKanaElementとして追加
            tableData.add(kanadata.toKanaElement());
            baseForm.setKanaDataAt(openStringIndex, tableData);
            refleshTableModel();
        }
    }

    @Override
    public void removeTableRow(int row) {
        //メインフォームから自分のデータを取得して、データモデルから該当データを除去した上で、メインフォームのデータモデルに上書き保存する。
        ArrayList<KanaElement> tableData=baseForm.getKanaDataAt(openStringIndex);
        if(tableData != null){
            KanaElement elem=tableData.get(row);
            if(elem.targetLength>1){
                //複数文字扱いなので、そちらの除去も必要
                baseForm.setKanaTipsAndColor(openStringIndex, elem.targetLength, false, null);
            }
            tableData.remove(row);
            baseForm.setKanaDataAt(openStringIndex, tableData);
        }
        refleshTableModel();
    }

}
