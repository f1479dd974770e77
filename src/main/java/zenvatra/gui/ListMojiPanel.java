/*
 * Paints one character as a list cell. The background colour shows whether the place has okototen
 * data, kana data or is selected, and the cell can also carry warityu markers and a stack of small
 * marks. Owners set the flags and marks through the package-private setters and then repaint.
 * paintComponent reads them on every paint, draws into a fresh off-screen image and copies that
 * image to the screen.
 */
package zenvatra.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import main.bootstrap;

import zenvatra.GojuntenElement;
import zenvatra.OkotoPlace;
import zenvatra.OkototenText;

public class ListMojiPanel extends JPanel {
    /**
     * These fonts are static and reset by every constructor call, so all panels draw with the
     * fonts sized for the most recently built panel.
     */
    public static Font charFont;
    public static Font wariFont;    
    public static Font appendFont;

    private final OkotoPlace place;
    private final String printChar;
    private int warityu;
    /**
     * Horizontal padding: the panel is size+20 pixels wide and size pixels high.
     */
    private final int sidebuff=10;
    private Color panelBackGroundColor=Color.white;
    private Color panelCharColor=Color.black;
    private boolean hasOkototenData;
    private boolean hasKanaData;
    private boolean PanelSelected;
    private final ArrayList<GojuntenElement> gojunmarks=new ArrayList();

    public ListMojiPanel(int size,OkotoPlace ps,String moji,int wari){
        //パネルのサイズを設定します
        //グラフィックスの描画設定
        super();
        this.setSize(new Dimension(size+sidebuff*2,size));
        this.setPreferredSize(new Dimension(size+sidebuff*2,size));
        charFont=bootstrap.CharFont.deriveFont(Font.PLAIN,size);
        wariFont=bootstrap.CharFont.deriveFont(Font.PLAIN,(int)(size/1.5));
        this.place=ps;
        this.printChar=moji;
        this.warityu=wari;
        appendFont=bootstrap.CharFont.deriveFont(Font.PLAIN, 10);
        hasKanaData=false;
    }
    //通常時の背景色設定状態になります。
    public void setBGColorNomal(){
        //何かしらオコト点が設定されていればそれような背景になります。
        if(hasOkototenData){
            // Okototen and kana together give (218,112,214), okototen alone gives (255,192,203),
            // kana alone gives (175,238,238), and neither gives white. The text is black in every
            // case.
            if(hasKanaData){
                //両方の属性があるので、また別の色合いかと
                panelBackGroundColor=new Color(218,112,214);
                panelCharColor=Color.black;
            }
            else{
                //ヲコト点はあって仮名属性は無いと
                panelBackGroundColor=new Color(0xFF,0xC0,0xCB);
                panelCharColor=Color.black;
            }
        }
        else if (hasKanaData){
            //ヲコト点は無いけど仮名属性があるなら
                panelBackGroundColor=new Color(175,238,238);
                panelCharColor=Color.black;
        }
        else{
            //ヲコト点も仮名もないなら無地!
            panelBackGroundColor=Color.white;
            panelCharColor=Color.black;
        }
    }
    //選択時の背景色になります。
    public void setBGColorSelected(){
        panelBackGroundColor=new Color(245,222,179);
        panelCharColor=Color.black;
    }

    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        int c;
        BufferedImage myImage=new BufferedImage(getPreferredSize().width,getPreferredSize().height,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2=myImage.createGraphics();
        //何かしらオコト点が設定されていればそれような背景になります。
        //選択状態になっていれば、それような背景になります。
        if(PanelSelected){
            // Selection overrides the data colours because it is checked first on every paint.
            setBGColorSelected();
        }
        else{
            setBGColorNomal();
        }
        g2.setColor(panelBackGroundColor);
        g2.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
        g2.setColor(Color.gray);
        // Gray bands along the left and right edges.
        g2.fillRect(0, 0, 3, getPreferredSize().height);
        g2.fillRect(this.getPreferredSize().width-3, 0,this.getPreferredSize().width-3, this.getPreferredSize().height);
        
        g2.setColor(panelCharColor);
        //paintを行います。
        if((warityu & OkototenText.MASK_WARITYU) != 0){
            // MASK_WARITYU selects the smaller font, size/1.5, drawn 20 pixels in and 20 above
            // the bottom. Otherwise the full-size font is drawn 10 pixels in and 5 above the
            // bottom. Example: warityu 3 sets both MASK_WARITYU and MASK_KAIGYO.
            g2.setFont(wariFont);
            g2.drawString(printChar, sidebuff*2, getPreferredSize().height-20);
        }
        else{
            g2.setFont(charFont);
            g2.drawString(printChar, sidebuff, getPreferredSize().height-5);
        }
        if((warityu & OkototenText.MASK_KAIGYO) != 0){
            //割注点上部に描画
            g2.setColor(Color.cyan);
            // MASK_KAIGYO adds a cyan line across the full width, sloping from 20 to 10 pixels
            // above the bottom.
            g2.drawLine(0, getPreferredSize().height-20, getPreferredSize().width, getPreferredSize().height-10);
        }
        //伝言点を設定していきます。
        g2.setFont(appendFont);
        // Marks stack upward 5 pixels apart at x 5, starting 5 pixels above the bottom. A mark
        // with style 朱 is red and all others are black. With height 40, the third mark's baseline
        // is at 25.
        c=1;
        for (GojuntenElement elem:gojunmarks){
            if(elem.style.equals("朱")){
                g2.setColor(Color.red);
            }
            else{
                g2.setColor(Color.black);
            }
            g2.drawString(elem.mark,sidebuff/2,getPreferredSize().height-5*c);
            c++;
        }
        
        //自身のイメージを書き換えます。イメージを指定位置に描画します。
        g.drawImage(myImage, 0, 0, this);
    }
    boolean isSelected(){
        return PanelSelected;
    }
    void setSelected(boolean b){
        PanelSelected=b;
    }
    OkotoPlace getPlace(){
        return place;
    }
    //選択セルを元に背景色を設定します。
    void setBGColorOkoto(boolean b) {
        hasOkototenData=b;
    }
    //伝言点詳細テーブルを元に表示点を設定します。
    void setGojunMark(ArrayList<GojuntenElement> elements) {
        // Copies the elements into the panel's own list, so later changes to the caller's list do
        // not show. The caller must repaint to display the new marks.
        gojunmarks.clear();
        gojunmarks.addAll(elements);
    }
    //仮名フォームのデータを元に表示を行います。
    void setKanaMark(boolean b) {
        hasKanaData=b;
    }
}
