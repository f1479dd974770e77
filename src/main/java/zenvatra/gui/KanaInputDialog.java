/*
 * A modal dialog that asks for a kana, its position beside the character and its pen. After OK
 * with a kana entered, getKanaInfo gives the KanaInformation built from them; after cancel,
 * closing the window or an empty kana it gives null.
 */
package zenvatra.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import zenvatra.KanaInformation;

/**
 * 仮名情報を入力するためのダイアログ。
 */
public class KanaInputDialog extends JDialog {

    /**
     * 位置の選択肢。KanaInformation.positionNameの後に「その他」を置く。
     */
    private static final String OTHER_POSITION = "その他";

    /**
     * 体裁（墨団）の選択肢。
     */
    private static final String[] STYLE_NAMES = {"朱", "墨", "白", "角"};

    /**
     * OKで閉じたときだけ入力内容が入る。
     */
    private KanaInformation kanaInfo;

    /**
     * Builds the controls and centres the dialog over the parent. When modal, setVisible(true)
     * returns only after OK, cancel or the close box, and getKanaInfo is read after that.
     */
    public KanaInputDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Builds three labelled rows (the kana text, the position combo with its free-text name field,
     * and the style combo) and a button row. The position choices are KanaInformation.positionName
     * in order, followed by OTHER_POSITION.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jComboBox2 = new JComboBox<>();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // The close box only disposes the window, so kanaInfo stays null, the same as cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("仮名情報の入力");

        jLabel1.setText("仮名");

        jLabel2.setText("位置");

        // Because OTHER_POSITION is appended last, each index below positionName.length is a
        // predefined position and the index equal to positionName.length means a typed name. For
        // example, with four names, indices 0 to 3 are positions and 4 is the typed name.
        DefaultComboBoxModel<String> positionModel = new DefaultComboBoxModel<>(KanaInformation.positionName);
        positionModel.addElement(OTHER_POSITION);
        jComboBox1.setModel(positionModel);
        // Each selection change decides again whether the name field is enabled.
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        //「その他」を選んだときだけ位置名を入力できる。
        jTextField2.setEnabled(false);

        jLabel3.setText("体裁");

        // The chosen style is later passed on as its text, not as its index.
        jComboBox2.setModel(new DefaultComboBoxModel<>(STYLE_NAMES));

        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("キャンセル");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The position combo and the name field share one row. The kana field starts at 200 wide
        // and stretches, and both combos keep their preferred size.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextField2))
                            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizing happens before the constructor centres the dialog, so the centring uses the final
        // size.
        pack();
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {
        // Switching away from OTHER_POSITION disables the field but keeps its text. OK then
        // ignores that text, because it takes the index branch.
        jTextField2.setEnabled(OTHER_POSITION.equals(jComboBox1.getSelectedItem()));
    }

    /**
     * 仮名が空なら何も返さずに閉じる。
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // With an empty kana, kanaInfo stays null and the position and style are never read.
        if (!jTextField1.getText().isEmpty()) {
            kanaInfo = new KanaInformation(jTextField1.getText());
            // An index past the predefined names stores the typed name instead, and that name may
            // be empty.
            int position = jComboBox1.getSelectedIndex();
            if (position < KanaInformation.positionName.length) {
                kanaInfo.setPositon(position);
            } else {
                kanaInfo.setPositionName(jTextField2.getText());
            }
            // The cast holds because this model only contains STYLE_NAMES strings.
            kanaInfo.setColorType((String) jComboBox2.getSelectedItem());
        }
        // Disposing ends the modal wait whether or not kanaInfo was built.
        dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        //キャンセルは何も返さない。
        dispose();
    }

    /**
     * 入力された仮名情報を返す。
     * @return 仮名情報。キャンセル・未入力のときはnull
     */
    public KanaInformation getKanaInfo() {
        // Null until OK is pressed with a non-empty kana.
        return kanaInfo;
    }

    /**
     * The controls are fields so that the handlers can read the selections after initComponents.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox<String> jComboBox1;
    private JComboBox<String> jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField jTextField1;
    private JTextField jTextField2;
}
