/*
 * A modal dialog that asks for one new symbol. getInputString gives the typed text after OK, and
 * null after cancel, closing the window or an empty input.
 */
package zenvatra.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * 記号を1つ入力するためのダイアログ。
 */
public class CharInputDialog extends JDialog {

    /**
     * OKで閉じたときだけ入力文字列が入る。
     */
    private String inputString;

    /**
     * Builds the controls, then centres the dialog over the parent. With modal true,
     * setVisible(true) blocks the caller until OK, cancel or the close box disposes the window,
     * and only then should getInputString be read.
     */
    public CharInputDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Creates the label, the text field and the two buttons and connects each button to its
     * handler. GroupLayout puts the label and field on one row, with cancel and then OK aligned to
     * the right below it.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // The close box only disposes the window, so inputString stays null and the caller sees
        // the same result as for cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("記号の追加");

        jLabel1.setText("追加する記号");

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
        // The text field's preferred width is 120 and it grows with the dialog. The gap of 0 to
        // Short.MAX_VALUE before the buttons pushes them to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sets the final size before the constructor calls setLocationRelativeTo, so the
        // centring uses that size.
        pack();
    }

    /**
     * 空の入力は何も追加しないので、nullのままにする。
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // Only a zero-length text is treated as no input. Spaces count as input, so " " is
        // returned as " ".
        if (!jTextField1.getText().isEmpty()) {
            inputString = jTextField1.getText();
        }
        // dispose runs on both paths, and that ends the modal wait in the caller.
        dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        //キャンセルは何も返さない。
        dispose();
    }

    /**
     * 入力された記号を返す。
     * @return 入力された記号。キャンセル・未入力のときはnull
     */
    public String getInputString() {
        // Null until OK is pressed with some text, and also null if read while the dialog is still
        // open.
        return inputString;
    }

    /**
     * The controls are fields so that the handlers can read the text field after initComponents
     * has run.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JTextField jTextField1;
}
