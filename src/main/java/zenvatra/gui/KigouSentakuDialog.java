/*
 * A modal dialog that shows every symbol from OkotoKigouSet as a button in a five-column grid and
 * closes when one is clicked. The clicked symbol is left in SelectedKigou for getSelectedKigou,
 * which callers read after setVisible(true) returns. The second button asks for a new symbol with
 * CharInputDialog, adds it to the set, saves the set to its file and rebuilds the grid.
 */
package zenvatra.gui;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import main.bootstrap;

import zenvatra.OkotoKigouSet;

public class KigouSentakuDialog extends JDialog {

    /**
     * Null until a button is clicked. Closing the window without clicking leaves it unchanged.
     */
    String SelectedKigou;
    Frame _parent;

    public KigouSentakuDialog(Frame parent){
        super(parent, true);
        _parent=parent;
        initComponents();
        refleshKigouTable();
    }
    //記号リストをグリッドに並べるテーブルを作成します。 
    public void refleshKigouTable(){
        int columnCount=5;
        String[] kigouList=OkotoKigouSet.getElements();
        // Rows round up. For example, 12 symbols give 12/5 = 2 with remainder 2, so there are 3
        // rows and the last row holds 2 buttons.
        int rowCount=kigouList.length/columnCount;
        if(kigouList.length%columnCount != 0){
            rowCount+=1;
        }

        // Clearing first stops repeated refreshes from adding duplicate buttons. The GridLayout
        // replaces the GroupLayout that initComponents set on this panel.
        jPanel1.removeAll();
        jPanel1.setLayout(new GridLayout(rowCount,columnCount));
        for(int i=0;i<kigouList.length;i++){
            JButton kigouSelectButton=new JButton(kigouList[i]);
            // The last chosen symbol is highlighted. On the first build SelectedKigou is null, so
            // no button is highlighted.
            if (kigouList[i].equals(SelectedKigou)){
                kigouSelectButton.setBackground(SelecTableLabel.selectedColor);
            }
            kigouSelectButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    kigouButtonClicked((JButton) e.getSource());
                }
            });
            //フォントの変更
            // Each button gets a 20-point plain version of bootstrap.ButtonFont.
            Font baseFont=bootstrap.ButtonFont.deriveFont(Font.PLAIN, 20f);
            kigouSelectButton.setFont(baseFont);
            jPanel1.add(kigouSelectButton);
        }
        validate();
        repaint();
    }
    //ボタンが選択された時の処理を行います。
    public void kigouButtonClicked(JButton button){
        //クリックされたボタンの記号を取得
        SelectedKigou=button.getText();
        //ダイアログを閉じます。
        setVisible(false);
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jButton1 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        GroupLayout jPanel1Layout=new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 248, Short.MAX_VALUE)
        );

        jButton1.setText("記号をさらに追加");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout=new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 243, Short.MAX_VALUE)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // CharInputDialog is modal, so the input is read only after it closes. A null input means
        // nothing is added.
        CharInputDialog cin=new CharInputDialog(_parent,true);
        cin.setVisible(true);
        String addString=cin.getInputString();
        if(addString != null){
            //記号テーブル処理を追加します
            OkotoKigouSet.addNewString(addString);
            // A failed save only shows an error. The earlier addNewString call is not undone, and
            // the grid is rebuilt either way.
            try{
                OkotoKigouSet.saveFile();
            }catch(IOException ex){
                JOptionPane.showMessageDialog(this, "ヲコト点文字ファイルに書き込みが失敗しました", "FileWtireError", JOptionPane.ERROR_MESSAGE);
            }
        }
        refleshKigouTable();
    }

    public String getSelectedKigou() {
        return SelectedKigou;
    }

    private JButton jButton1;
    private JPanel jPanel1;
}
