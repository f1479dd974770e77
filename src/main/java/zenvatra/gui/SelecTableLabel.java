/*
 * A label that paints itself as a coloured square inside a frame whose colour shows whether it is
 * selected, with the text drawn over the fill.
 */
package zenvatra.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * おことそ表の表示をするための四角いラベル。
 */
public class SelecTableLabel extends JLabel {

    /**
     * Static, so changing it recolours the frame of every selected label on its next paint.
     */
    public static Color selectedColor = Color.BLUE;
    private Color color;
    private boolean isSelected;

    /**
     *
     * @param mycolor このラベルの表示色
     * @param selected 選択されているかどうかを表す
     */
    public SelecTableLabel(Color mycolor, boolean selected) {
        setHorizontalAlignment(SwingConstants.CENTER);
        color = mycolor;
        isSelected = selected;
    }

    /**
     * 選択されているかどうかを設定する。
     * @param selected 選択されているかどうか
     */
    public void setSelected(boolean selected) {
        // Only stores the flag; the label shows the change on its next repaint.
        isSelected = selected;
    }

    /**
     * 選択されているかどうかを返す。
     * @return 選択されているかどうか
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 枠を選択色（未選択なら黒）で塗り、内側を表示色で塗ってから描画する。
     * @param g 描画先
     */
    @Override
    public void paint(Graphics g) {
        if (isSelected) {
            g.setColor(selectedColor);
        } else {
            g.setColor(Color.black);
        }
        g.fillRect(0, 0, getSize().width, getSize().height);
        g.setColor(color);

        // An inset of 5 pixels on each side leaves a 5-pixel frame, so a 40×30 label gets a 30×20
        // inner fill at (5, 5); super.paint then draws the text on top.
        g.fillRect(5, 5, getSize().width - 10, getSize().height - 10);
        super.paint(g);
    }

    /**
     * 表示色を返す。
     * @return 表示色
     */
    public Color getColor() {
        return color;
    }
}
