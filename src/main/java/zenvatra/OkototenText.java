/*
 * Base class for a text's annotation data. Each map is keyed by OkotoPlace, a one-based line and
 * column whose equality and hashing come from Point's x and y. The parser constructor builds
 * character entries and empty point lists from tagged text and marks characters inside split notes
 * with bit masks. Subclasses implement openFile and saveFile, filling or reading these same maps.
 * getMojiKeyset supplies the sorted line-then-column order that callers walk.
 */
package zenvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * オコトテンや仮名つけなどの情報を保持する親クラス。
 * JSONや別の保持形式などに対応させるため、抽象クラスで実装します。
 */

public abstract class OkototenText 
{
    /**
     * 割り注マスク条件。
     */
    public final static int MASK_WARITYU = 1;//割り注点。
    /**
     * The masks are bit flags joined with OR: 1 means inside a split note, 2 means a split-note
     * line break follows, and 3 means both.
     */
    public final static int MASK_KAIGYO = 2;//割り注改行

    //定数だけでなく、構造体も組み込んでおく。
    protected HashMap<OkotoPlace, String> mojiSet;//文字の中身。
    protected HashMap<OkotoPlace, ArrayList<OkototenElement>> dataset;//データの中身。
    protected ArrayList<String> names;//名前の内容。
    protected ArrayList<String> text;//文字テキスト
    /**
     * Stays -1 until a file has been read.
     */
    protected int maxRowCount = -1;//１番長い行の文字数。
    /**
     * Only characters inside a split note get an entry; getWarityuMask returns 0 for all others.
     */
    protected HashMap<OkotoPlace, Integer> warityu;//割り注点のマスク。
    protected HashMap<OkotoPlace,ArrayList<GojuntenElement>> gojundataset;//語順点の内容。
    protected HashMap<OkotoPlace, ArrayList<KanaElement>> kanadataset;//仮名つけの内容。
    protected HashMap<OkotoPlace, String> commentset;//注釈点の内容。

    /**
     * コンストラクタ
     * 一応作っておく。
     */
    public OkototenText()
    {
        // Leaves every collection empty for openFile to fill.
        mojiSet = new HashMap<>();
        dataset = new HashMap<>();        
        gojundataset = new HashMap<>();
        kanadataset = new HashMap<>();
        commentset = new HashMap<>(); 
        warityu = new HashMap<>();
        names = new ArrayList<>();
        text = new ArrayList<>();
    }
    
    /**
     * 文字から初期化するコンストラクタ。
     * 本文の構造をもとにして、文字や構造体を初期化する。
     * @param parser テキストから本文構造を読み込むためのパーサ
     * @param datafile データファイルの位置を指定
     * @param encode 文字コードを指定
     * @throws IOException  文字を読み込む
     */
    public OkototenText(TaggedTextParser parser, File datafile, String encode) throws IOException
    {
        mojiSet = new HashMap<>();
        dataset = new HashMap<>();        
        gojundataset = new HashMap<>();
        kanadataset = new HashMap<>();
        commentset = new HashMap<>();   
        warityu = new HashMap<>();
        
        // readFile has to run before getIndexNames and getInputText, which return what it read.
        maxRowCount = parser.readFile(datafile, encode);//文字データを読み込み、1行の最長文字数を取得。
        
        names = parser.getIndexNames();//名前を取り込む。
        text = parser.getInputText();//本文を取り込む。
        
        for(int line = 0; line < text.size(); line++)//行単位で処理をループする。
        {
            String lineText = text.get(line);
            
            
            // The brackets and the slash take up string columns but no coordinates. In "甲［乙／丙］丁",
            // 甲 gets (1,1), 乙 gets (1,2), 丙 gets (1,3) and 丁 gets (1,4), because each marker seen
            // so far is subtracted.
            int specalCharCount = 0;//座標計算時に特殊文字を無視するための補正値
            
            boolean inWariTyu = false;//割り注のフラグ
            
          for(int column = 0; column < lineText.length(); column++)
          {
             // Each column is one UTF-16 char of the line.
             String str = lineText.substring(column, column + 1);//1文字ずつ読む。
             
             if (str.equals("［"))//割り注の開始記号。文字は作らず、割り注フラグを加える。
             {
                 inWariTyu = true;
                 specalCharCount++;//カウントを増加
             }
             else if (str.equals("］"))//割り注の終了記号。同じく文字は追加しない。
             {
                 inWariTyu = false;
                 specalCharCount++;//カウントを増加
             }
             else if (str.equals("／"))//改行記号。マスクのみセット
             {
                  specalCharCount++;//カウントを増加
             }
             else
             { 
            //　位置をオブジェクト化したものにする。
            OkotoPlace place = new OkotoPlace(line + 1, column + 1 - specalCharCount);//列番号は1始まりで。本文がある行から1として数える。記号の文字数を削除
            
            int warimask = 0x0000;//マスク初期値は0で
            
            if (inWariTyu)//割り注中の場合は割り注を反映
            {
                warimask |= MASK_WARITYU;//割り注マスク反映
                
                //割り注の途中で／がくる場合は割り注改行を反映する。
                
                if (lineText.startsWith("／", column + 1))
                {
                    warimask |= MASK_KAIGYO;//割り注改行マスクを反映させる。
                }
                warityu.put(place, warimask);//割り注マスクを加える。
             }
            
            // Every character that is not a marker gets a character entry and an empty point list.
            // The kana, word-order and comment maps are not filled here.
            mojiSet.put(place, str);//文字設定
            dataset.put(place, new ArrayList<OkototenElement>());//点の設定
             }
          }
    }
                
    }
    /**
     * 文字セットのキーをソートして返す。
     * @return キーをソートした文字set
     */
    public ArrayList<OkotoPlace> getMojiKeyset()
    {
        // HashMap keys have no fixed order, so a sorted copy is returned. For example, (1,5) comes
        // before (2,1).
        ArrayList<OkotoPlace> keyset = new ArrayList<>(mojiSet.keySet());
        
        //キーを行番号、列番号の順にソートする。
        Collections.sort(keyset, new Comparator<OkotoPlace>()
        {
            public int compare(OkotoPlace t1, OkotoPlace t2)
            {
                if (t1.getLineNumber() == t2.getLineNumber())
                    return Integer.compare(t1.getColumnNumber(), t2.getColumnNumber());
                else
                    return Integer.compare(t1.getLineNumber(), t2.getLineNumber());
            }
        });
        
        return keyset;//ソートしたデータを返す。
    } 
    
    /**
     * 文字セットの大文字取得
     * @return 文字セット
     */
    public HashMap<OkotoPlace, String> getMojiSet(){return mojiSet;}
    
    /**
     * 点のデータ取得
     * @return データ
     */
    public HashMap<OkotoPlace, ArrayList<OkototenElement>> getDataSet(){return dataset;}
    
    /**
     * 語順点のデータ取得
     * @return 語順点
     */
    public HashMap<OkotoPlace,ArrayList<GojuntenElement>> getGojuntenDataSet(){return gojundataset;}
    
    /**
     * 注釈点のデータ取得
     * @return 
     */
    public HashMap<OkotoPlace, String> getCommentDataSet(){return commentset;}
    
    /**
     * 仮名つけのデータ取得
     * @return 
     */
    public HashMap<OkotoPlace, ArrayList<KanaElement>> getKanaDataSet(){return kanadataset;}
    
    /**
     * 指定した位置の文字を設定する。
     * @param trancePoint
     * @param string
     */
    public void setMojiData(OkotoPlace trancePoint, String string)
    {
        // Overwrites any character already stored at that place.
        mojiSet.put(trancePoint,string);//大文字の情報を入れる。
    }

    /**
     * 文字の点を増加。
     * @param trancePoint
     * @param ten 
     */
    public void addOkotoTenElement(OkotoPlace trancePoint, OkototenElement ten)
    {
        // The list is changed in place, so a list must already be stored for the place, as the
        // constructors and openFile provide.
        ArrayList<OkototenElement> currentdata = dataset.get(trancePoint);//まずデータを取得
        currentdata.add(ten);//現在のデータに追加
        dataset.put(trancePoint, currentdata);
    }
    
    /**
     * 点を減少させる。
     * @param trancePoint
     * @param ten 
     */
    public void removeOkotoTenElement(OkotoPlace trancePoint, OkototenElement ten)
    {
        ArrayList<OkototenElement> currentdata = dataset.get(trancePoint);//まずデータを取得
        // OkototenElement does not override equals, so only the same instance passed in is
        // removed.
        currentdata.remove(ten);//現在のデータから消す
        dataset.put(trancePoint, currentdata);
    }
    
    /**
     * 点をセットする。
     * @param trancePoint
     * @param tens 
     */
    public void setOkotoTenElements(OkotoPlace trancePoint, ArrayList<OkototenElement> tens)
    {
        // The caller's list itself is stored, so later changes to it show up here.
        dataset.put(trancePoint, tens);
    }
    
    /**
     * 語順点をセットする。
     * @param trancePoint
     * @param tens 
     */
    public void setGojunTenElements(OkotoPlace trancePoint, ArrayList<GojuntenElement> tens)
    {
        gojundataset.put(trancePoint, tens);
    }
    
    /**
     * 仮名つけをセットする。
     * @param trancePoint
     * @param tens 
     */
    public void setKanaElements(OkotoPlace trancePoint, ArrayList<KanaElement> tens)
    {
        kanadataset.put(trancePoint, tens);
    }
    
    /**
     * 注釈をセットする。
     * @param trancePoint
     * @param comment 
     */
    public void setComment(OkotoPlace trancePoint, String comment)
    {
        commentset.put(trancePoint, comment); 
    }
    
    /**
     * テキストの行名をとる。
     * @return 
     */
    public ArrayList<String> getIndexNames()
    {
        // Returns the live list, not a copy.
        return names;
    }
    
    /**
     * テキストとなる文字をとる。
     * @return テキスト
     */
    public ArrayList<String> getInputText()
    {
        return text;
    }
    
    /**
     * 文字.点のデータセットをファイルから読み込む。
     * @param file
     * @param encode
     * @return
     * @throws IOException 
     */
    public abstract boolean openFile(File file,String encode) throws IOException;
    
    /**
     * 文字・点のデータセットをファイルに保存する。
     * @param file
     * @param encode
     * @return
     * @throws IOException 
     */
    public abstract boolean saveFile(File file,String encode) throws IOException;
    
    /**
     * 点の情報を持っているか確認する。
     * @param place
     * @return 点がある場合はtrueを返す。
     */
    public boolean hasOkotoElement(OkotoPlace place)
    {
        // Counts as having points only when a list exists and it is not empty.
        boolean flag;
        
        if (dataset.containsKey(place))
        {
            ArrayList<OkototenElement> list = dataset.get(place);
            if (list.size() > 0)
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
        }
        else
        {
            flag = false;
        }
        
        return flag;
    }
    
    /**
     * 割り注点のマスクを返す。
     * @param place
     * @return 
     */
    public int getWarityuMask(OkotoPlace place)
    {
        if (warityu.containsKey(place))
        {
            return warityu.get(place);
        }
        else
        {
            return 0x0000;//どの条件にも属さないマスク
        }
    }
    
    /**
     * 語順点の情報を持っているか確認する。
     * @param place
     * @return 点がある場合はtrueを返す。
     */
    public boolean hasGojunElement(OkotoPlace place)
    {
        // Only the key is checked, so an empty list still counts. openFile stores a list for every
        // character.
        if (gojundataset.containsKey(place))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * 仮名つけの情報を持っているか確認する。
     * @param place
     * @return 点がある場合はtrueを返す。
     */
    public boolean hasKanaElement(OkotoPlace place)
    {
        if (kanadataset.containsKey(place))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * 注釈点の情報を持っているか確認する。
     * @param place
     * @return 点がある場合はtrueを返す。
     */
    public boolean hasComment(OkotoPlace place)
    {
        // After openFile every character has an entry, at least "", so this is true for all of
        // them.
        if (commentset.containsKey(place))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * 2文字以上に該当する仮名つけ要素のみを取得する。
     * @param place 対象の座標点
     * @return 仮名つけ要素のリスト
     */
    public ArrayList<KanaElement> getMultiKanaElement(OkotoPlace place)
    {
        // Keeps only elements whose targetLength is above 1. An element from toElement with three
        // places is kept, and one from toKanaElement is skipped.
        ArrayList<KanaElement> list = new ArrayList<>();
        
        if (kanadataset.containsKey(place))
        {
            for(KanaElement e : kanadataset.get(place))
            {
                if (e.targetLength > 1)
                list.add(e);
            }
        }
        
        
        return list;
    }
}
