/*
 * Keeps the symbol list in static state shared by the whole program. readDataFile fills the list
 * from a UTF-8 text file and remembers that file, so the no-argument saveFile can write back to
 * it. addNewString and saveFile use these fields, so readDataFile has to run before them.
 */
package zenvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * オコトデータで使う記号の取り出しを行う。
 * オコトデータで使う記号は、ファイルから取得する流れになっている。
 */
public class OkotoKigouSet 
{
    /**
     * Null until readDataFile runs; after that it is a fresh list on every read.
     */
    private static ArrayList<String> StringSet;//オコト文字セット一覧を取得させる。
    private static File opendDataFile;//開かれたデータファイルに関する情報を収容する。
    
    /**
     * 文字セットを設定したテキストファイルから記号一覧を取得する。
     * @param datafile 読み込むファイルを指定。
     * @throws IOException 
     */
    public static void readDataFile(File datafile) throws IOException
    {        
        opendDataFile  = datafile;//dataファイルに関する情報をここで収容。
        
        // The list is replaced before the file is opened, so a read that fails to open leaves an
        // empty list.
        StringSet = new ArrayList<>();//ここで初期化。
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(datafile),"UTF-8"));
        String Line;
        while((Line = reader.readLine()) != null)//ファイルの終端まで読み続ける。
        {
            if (Line.isEmpty())
            {
                continue;//空行には記号がないので読み飛ばす。
            }
            // Only the last character of each line is kept. The line "abc" stores "c", and a line
            // of one character stores itself.
            StringSet.add(Line.substring(Line.length()-1));//末尾の位置のみの記号だけを保持するようにして、その文字列を取り込む。
        }
        reader.close();
    }
    
    /**
     * 読み込んだテキストファイルへ保存する。
     * @throws IOException 
     */
    public static void saveFile() throws IOException
    {
         // Uses the file from the last readDataFile call, which is null if none was read.
         saveFile(opendDataFile);
    }
    
    /**
     * setしたものをファイルに保存する。
     * @param datafile 保存先のファイルの場所
     * @throws IOException 入出力異常を検知
     */
    public static void saveFile(File datafile) throws IOException
    {
        // FileOutputStream truncates the target, and the list is then written one symbol per line
        // in list order.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(datafile),"UTF-8"));
        
        for (String s : StringSet)
        {
            writer.println(s);//一行ずつきろくする。
        }
        
        writer.close();
        // checkError flushes and reports any error the writer absorbed, so a failed write still
        // surfaces as an IOException.
        if (writer.checkError())//PrintWriterは書き込みの失敗を例外にしない。
        {
            throw new IOException(datafile.getPath() + " への書き込みに失敗しました。");
        }
    }
    
    /**
     * 新規に記号を記録する。
     * @param elem 記号の追加情報。
     */
    public static void addNewString(String elem)
    {
        StringSet.add(elem);//新しい記号を増やす。
    }
        
    /**
     * 文字要素を取得する。
     * @return 文字要素
     */
    public static String[] getElements()
    {
        // A new array is returned each time, so changing it does not change the stored list.
        return StringSet.toArray(new String[StringSet.size()]);//文字列一覧を渡す。
    }
}
