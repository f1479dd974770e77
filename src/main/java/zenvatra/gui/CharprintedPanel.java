/*
 * Draws a square grid around an image of one character, with translucent coloured cells the user
 * can mark, a red inner frame with two centre lines, and blue axis labels. setImageChar renders
 * the character into myImage. paint then scales that image into the grid, fills the cells kept in
 * fillPointsColor, and draws the lines over them. gridWidth is recomputed on each paint and read
 * by getClickedLocation, so click mapping depends on an earlier paint that had an image set.
 */
package zenvatra.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.bootstrap;

/**
 * 文字を印字したパネルに、グリッドを表示します。
 * 表示を更新する場合はsetImageCharメソッドを使って表示文字を再設定してください。
 */
public class CharprintedPanel extends JPanel implements ClickableOkotoMoji{
    //データ構造設定
    private String printChar=" ";
    private int gridSize=7;
    private BufferedImage myImage;
    /**
     * Width of one cell in pixels. It stays 0 until paint has run with an image.
     */
    private int gridWidth;
    //フィルされるポイントと色を管理するmap
    private HashMap<Point,Color> fillPointsColor;
    /**
     * Every fill colour has alpha 100 of 255, so the character stays visible under a marked cell.
     */
    private Color cellFillColorRed=new Color(255,0,0,100);
    private Color cellFillColorBlack=new Color(0,0,0,100);
    private Color cellFillColorBlue=new Color(0,0,255,100);
    private Color cellFillColorGreen=new Color(0,255,0,100);

    public CharprintedPanel(){
        fillPointsColor=new HashMap();
    }
    //グリッドのサイズを変更します。
    public void setGridSize(int size){
        gridSize=size;
    }
    public void setImage(BufferedImage img){
        myImage=img;
    }
    /**
     * 任意の文字を印字して、パネルに表示します。
     * @param s 印字文字列
     */
    public void setImageChar(String s){
        // An empty string leaves the old image in place. A longer string uses only its first char.
        if(s.length()>0){
            printChar=s.substring(0,1);
            myImage=new BufferedImage(getPreferredSize().width,getPreferredSize().height,BufferedImage.TYPE_INT_RGB);
            Graphics2D g=myImage.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
            g.setColor(Color.black);
            // The font size equals the panel's preferred width and the baseline sits 40 pixels
            // above the bottom, so the glyph fills most of the square image.
            Font f=bootstrap.CharFont.deriveFont(Font.PLAIN,this.getPreferredSize().width);
            g.setFont(f);
            g.drawString(printChar, 0,myImage.getHeight()-40);
            validate();
            repaint();
        }
    }
    /**
     * 生成された画像をデバッグとして表示します。
     */
    public void viewCheck(){
        //Dialogでの動作確認。
        JDialog dialog=new JDialog();

        dialog.setSize(this.getPreferredSize().width+30,this.getPreferredSize().height+50);
        JLabel testLabel=new JLabel(new ImageIcon(myImage));
        dialog.add(testLabel);
        dialog.pack();
        dialog.setVisible(true);
    }

    @Override
    public void paint(Graphics g) {

        // Nothing is drawn until an image exists.
        if(myImage!=null){
            // Example with preferred width 350 and gridSize 7: gridWidth is 50, start is 50 and
            // imageWidth is 250. The character is drawn at (75,75), scaled to 200 by 200, and the
            // red frame runs from 75 to 275.
            gridWidth =getPreferredSize().width/gridSize;
            int start= gridWidth;
            int imageWidth= gridWidth *(gridSize-2);
            //文字画像と塗りつぶしセルの描画
            g.setColor(Color.black);
            g.drawImage(myImage,start+ gridWidth /2,start+ gridWidth /2, imageWidth- gridWidth, imageWidth- gridWidth, this);
            // Fills are painted before the grid lines, so the lines stay visible on top of them.
            for(Point p:fillPointsColor.keySet()){
                g.setColor(fillPointsColor.get(p));
                int[] fillarea=getFillArea(p, gridWidth);
                g.fillRect(fillarea[0], fillarea[1], fillarea[2], fillarea[3]);
            }
            //グリッド描画。
            g.setColor(Color.black);
            for(int i=0;i<gridSize+1;i++){
                g.drawLine(0, gridWidth *i, getPreferredSize().width, gridWidth *i); //横線引く
                // Vertical lines also use the preferred width as their length, so the grid is
                // drawn as a square.
                g.drawLine(gridWidth *i,0, gridWidth *i, getPreferredSize().width); //縦線引く
            }
            //gojunrectangle
            g.setColor(Color.red);
            g.drawLine(start+ gridWidth /2,start+ gridWidth /2,start+ gridWidth /2,start+imageWidth- gridWidth /2);
            g.drawLine(start+ gridWidth /2,start+imageWidth- gridWidth /2  ,start+imageWidth- gridWidth /2,start+imageWidth- gridWidth /2);
            g.drawLine(start+imageWidth- gridWidth /2 ,start+imageWidth- gridWidth /2 ,start+imageWidth- gridWidth /2 ,start+ gridWidth /2);
            g.drawLine(start+imageWidth- gridWidth /2 ,start+ gridWidth /2 ,start+ gridWidth /2 ,start+ gridWidth /2);
            //Okototen
            g.drawLine(start+ gridWidth /2 *5,start+ gridWidth /2,start+ gridWidth /2 *5,start+imageWidth- gridWidth /2);
            // gridWidth/2*5 uses integer arithmetic. With gridWidth 50 it is 125, so the two
            // centre lines cross at 175, the middle of a 350-pixel panel.
            g.drawLine(start+imageWidth- gridWidth /2 ,start+ gridWidth /2 *5 ,start+ gridWidth /2 ,start+ gridWidth /2 *5);

            //座標名描画
            g.setColor(Color.blue);
            // Labels run from -3 to 3 across and from -2 to 3 down, fixed for a 7-cell grid with 0
            // at the centre cell, whatever gridSize holds.
            for(int x=-3;x<=3;x++){
                g.drawString(String.valueOf(x),gridWidth /2+(x+3)* gridWidth -5, gridWidth /2);
            }
            for(int y=-2;y<=3;y++){
                g.drawString(String.valueOf(y), gridWidth /2-5, gridWidth /2+(y+3)* gridWidth);
            }
        }
    }
    /**
     * Takes a point in centre-based cell coordinates and adds 3 to get the column and row. With
     * gridWidth 50, (-3,-3) maps to the top-left cell at (0,0) and (0,0) maps to (150,150).
     */
    private int[] getFillArea(Point p,int gridWidth){
        int[] fillarea=new int[4];
        fillarea[0]=gridWidth*(p.x+3);
        fillarea[1]=gridWidth*(p.y+3);
        fillarea[2]=gridWidth;
        fillarea[3]=gridWidth;
        return fillarea;
    }

    @Override
    public Point getClickedLocation(Point mousePoint){
        // Returns the raw column and row counted from the top-left corner, with no -3 shift. With
        // gridWidth 50, a click at (120,30) gives (2,0). gridWidth is 0 before the first paint
        // with an image, and the division then throws ArithmeticException.
        return new Point(mousePoint.x/ gridWidth,mousePoint.y/ gridWidth);
    }
    //クリックセルの追加
    public void addFillCell(Point p,String color){
        // A cell that is already marked keeps its first colour, and marking it again does nothing.
        // Point compares by x and y, so a new Point with the same coordinates finds the existing
        // entry.
        if(!fillPointsColor.containsKey(p)){
            //色チェック
            Color fillcolor;
            if(color.equals("朱")){
                fillcolor=cellFillColorRed;
            }
            else if(color.equals("墨")){
                fillcolor=cellFillColorBlack;
            }
            else if(color.equals("角")){
                fillcolor=cellFillColorGreen;
            }
            else{
                // Any name other than 朱, 墨 or 角 gets blue.
                fillcolor=cellFillColorBlue;
            }
            fillPointsColor.put(p, fillcolor);
        }
        // Only validate is called here, so the new fill appears on the next repaint.
        validate();
    }
    //クリックセルの削除
    public void removeFillCell(Point p){
        if(fillPointsColor.containsKey(p)){
            fillPointsColor.remove(p);
        }
        validate();
    }
}
