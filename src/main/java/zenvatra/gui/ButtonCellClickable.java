/*
 * Lets a table owner be told to remove the row at an index.
 */
package zenvatra.gui;

public interface ButtonCellClickable {
    public void removeTableRow(int row);
}
