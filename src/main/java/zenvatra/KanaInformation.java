/*
 * Holds one kana annotation for one character: its text, a colour style name, a numeric position
 * code and the position's label. It converts to and from the KanaElement record. The position
 * setters keep the code and the label in step, either through the positionName table or as a
 * free-text label marked PositonOther.
 */
package zenvatra;

import java.util.ArrayList;

/**
 * 仮名つけの情報をこのクラスに保持させる。
 * KanaElementとの相互変換も行う。
 */
public class KanaInformation
{
        /**
     * コンストラクタ。
     * 1文字だけの情報を保持する。
     * 仮名つけの対象は1文字分しか持たない。
     * @param inputText 仮名つけの文字
     */
    public KanaInformation(String inputText)
    {
        // Only the text is set. colorType and positionText stay null and position stays 0, the
        // same value as PositonRight.
        mystring = inputText;
    }
    
    /**
     * KanaElementから仮名つけの情報を生成する。
     * @param data KanaElement構造体のデータ
     */
    public KanaInformation(KanaElement data)
    {
        // targetLength is not kept, so converting back with toKanaElement reports 1 whatever the
        // source said.
        mystring = data.text;
        //内部に持つ構造体情報を初期化。
        colorType = data.style;
        position = data.position;
        positionText = data.positionText;
        
    }
        
    /**
     * KanaElementへ変換するためのメソッド。
     * @return kanaelement形式のオブジェクト
     */
    public KanaElement toKanaElement()
    {
        // Always reports a single target character; toElement is the variant that takes the length
        // from a list of places.
        KanaElement elem = new KanaElement();
        
        elem.position = position;
        elem.positionText = positionText;
        elem.style = colorType;
        elem.text = mystring;
        elem.targetLength = 1;
        
        return elem;//返す。
    }

        
    /**
     * 文字の色を指定する。
     * @param col 色の種類を指定する。
     */
    public void setColorType(String col)
    {
        colorType = col;
    }
    
    /**
     * 文字位置を指定する。
     * 4以上の値は無視する。
     * @param pos  文字位置の番号を指定する。
     */
    public void setPositon(int pos)
    {
        // Codes 0 to 3 index positionName. For example, 2 gives position 2 and the label 右の右. A
        // code of 4 or above is ignored and leaves the previous position.
        if (pos < PositonOther)
        {
            position = pos;
            positionText = positionName[pos];
        }
    }
    
    /**
     * 文字位置名を直接指定するときに使う。
     * @param othername 文字位置のテキスト。
     */
    public void setPositionName(String othername)
    {
        // The PositonOther code tells readers that the label is free text and does not come from
        // positionName.
        position = KanaInformation.PositonOther;
        positionText = othername;
    }
    
    /**
     * 文字位置を取得する。
     * @return 文字位置
     */
    public int getPosition()
    {
        return position;//文字位置を返す。
    }
    
    /**
     * 対象の文字数を含めたKanaElementを取得する。
     * @param list 文字の場所を知るためのデータ
     * @return KanaElementの標準形
     */
    public KanaElement toElement(ArrayList<OkotoPlace> list)
    {
        KanaElement ke = new KanaElement();
        ke.position = position;
        ke.positionText = positionText;
        ke.style = colorType;
        ke.text = mystring;
        // The element's target length is the number of places in the list. A list of three places
        // gives 3, which getMultiKanaElement treats as spanning several characters.
        ke.targetLength = list.size();
       
        return ke;
    }

    
    private String mystring;//表示する文字列。
    private String colorType;//文字の色を表す。
    private int position;//文字位置を表す。
    private String positionText;//文字位置を表すテキスト。
    
    /**
     * 文字位置を表す列挙値。
     */

    
    public static final int PositonRight = 0;//文字右
    public static final int PositonLeft = 1;//文字左
    public static final int PositonRightRight = 2;//文字右の右
    public static final int PositonLeftLeft = 3; //文字左の左
    /**
     * PositonOther is one past the last index of positionName, so setPositon uses it as its upper
     * bound.
     */
    public static final int PositonOther = 4;//その他
    
    /**
     * 文字位置の日本語対応。
     */
    public static final String[] positionName = {
        "右", 
        "左", 
        "右の右", 
        "左の左"
    };
}
