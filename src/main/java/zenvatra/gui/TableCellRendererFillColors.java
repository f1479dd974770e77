/*
 * A table renderer that paints a selected cell in SelectColor, a cell listed in fillCells in the
 * translucent fillColor, and any other cell in the table's own background, with selection taking
 * priority over fill.
 */
package zenvatra.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellRendererFillColors extends DefaultTableCellRenderer {
    public static Color fillColor = new Color(255, 0, 0, 50);
    public static Color SelectColor = new Color(0, 0, 255, 100);
    
    private ArrayList<Point> fillCells = new ArrayList<>();
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Point x holds the row and y the column, matching how the add and remove methods build
        // their points.
        Point mypoint = new Point(row,column);
        if(isSelected){
            this.setBackground(SelectColor);
        }else{
            if(fillCells.contains(mypoint)){
                this.setBackground(fillColor);
            }else{
                this.setBackground(table.getBackground());
            }
        }
        
        
        return this;
    }
    
    public void addFillPoints(ArrayList<Point> points){
        // Replaces the list rather than adding to it, and keeps the caller's list object, so later
        // addFillPoint and removePoint calls change that same list.
        this.fillCells = points;
    }
    
    public void addFillPoint(int row, int column){
        // Duplicates are allowed, and removePoint deletes only the first match, so a cell added
        // twice stays filled after one removal.
        fillCells.add(new Point(row,column));
    }
    
    public void removePoint(int row, int column){
        Point mypoint = new Point(row,column);
        if(fillCells.contains(mypoint)){
            fillCells.remove(mypoint);
        }
    }
}
