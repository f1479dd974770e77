/*
 * Shows a 削除 button in every cell of one table column and serves as that column's renderer and
 * editor at once. A click on the button stops the cell's editing first and then asks the owner to
 * remove the row, because the owners change or replace the table model in removeTableRow.
 */
package zenvatra.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * テーブルのセルに削除ボタンを表示し、押されたら持ち主にその行の削除を依頼する。
 */
public class ButtonCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private final ButtonCellClickable owner;
    private final JButton renderButton;
    private final JButton editButton;
    private int editingRow;

    /**
     * @param table ボタンを表示するテーブル
     * @param owner 行の削除を受け持つ持ち主
     * @param column ボタンを表示する列（呼び出し側がこの列にレンダラとエディタを設定する）
     */
    public ButtonCellRenderer(JTable table, ButtonCellClickable owner, int column) {
        this.owner = owner;
        renderButton = new JButton("削除");
        editButton = new JButton("削除");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                //編集を先に終えてから、行の削除を依頼する。
                int row = editingRow;
                fireEditingStopped();
                ButtonCellRenderer.this.owner.removeTableRow(row);
            }
        });
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editingRow = row;
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        //削除列はデータを持たない。
        return "";
    }
}
