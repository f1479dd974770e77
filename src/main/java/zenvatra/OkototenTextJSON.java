/*
 * Stores the annotation maps as a JSON array with one OkototenObject record per character, using
 * Jackson. openFile parses the whole array, fills the maps and rebuilds line names and line texts
 * by grouping characters under their line name. saveFile walks the sorted keys to build records.
 * Before overwriting an existing target it copies it to backup.tmp, and it keeps that copy as a
 * .backup file when the write fails or leaves an empty file. main is a manual run that builds from
 * tagged text, saves, reloads and prints.
 */
package zenvatra;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * JSON形式でオコトテンテキストを保存する。
 * JSON形式での読み込みにも対応する。
 */
public class OkototenTextJSON extends OkototenText
{
    /**
     * Gives empty maps and a maxRowCount of -1, ready for openFile.
     */
    public OkototenTextJSON()
    {
        super();
    }
    
    /**
     * パーサを利用してファイルを読み込む
     * @param parser
     * @param datafile
     * @param encode
     * @throws IOException 
     */
    public OkototenTextJSON(TaggedTextParser parser, File datafile, String encode) throws IOException
    {
        // Builds the maps from tagged text using the parser, the same way as the base class.
        super(parser,datafile,encode);
    }
        
    
    /**
     * The whole file is read into memory before Jackson parses it as a list of records.
     */
    @Override
    public boolean openFile(File file, String encode) throws IOException 
    {
        //先にBufferedReaderで文字をすべて読み込む。
        StringBuilder json = new StringBuilder();//文字を保持する変数。
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),encode));
        
        //文章の終端になるまで読み続ける。
        while( (line = reader.readLine()) != null)
        {
            json.append(line);
            json.append("\n");//改行を追加。
        }
        
        //ストリームを閉じる。
        
        reader.close();
        
        //jackson処理。
        ObjectMapper mapper = new ObjectMapper();
        //ObjectMapperに型情報を渡す。
        ArrayList<OkototenObject> list = mapper.readValue(json.toString(), new TypeReference<ArrayList<OkototenObject>>(){});
        
        // nameList keeps line names in first-seen order. textMap collects each line's characters
        // in array order.
        ArrayList<String> nameList = new ArrayList<>();//本文インデックス
        HashMap<String, ArrayList<String>> textMap = new HashMap<>();//一時格納用の本文要素
        
        //ここで解析処理。
        for(OkototenObject obj:list)
        {
            // The record's place becomes the key for every map below.
            mojiSet.put(obj.place, obj.character);
            
            // The two flags become a mask: both true gives 3, and both false stores nothing, which
            // getWarityuMask then reads as 0.
            int waridata = 0x0000;//割り注マスク。デフォルトは0
            if (obj.warityu)//warityuがtrueの場合のみ。
            {
                waridata |= OkototenText.MASK_WARITYU;
            }
            
            if (obj.warityu_kaigyo)//割り注改行マスクがある場合のみ。
            {
                waridata |= OkototenText.MASK_KAIGYO;
            }
            
            
            if (waridata != 0x0000)
            {
                warityu.put(obj.place,waridata);//マスクを収録。
            }
            
            
            // Every loaded character gets a comment entry, using "" when memo is null.
            if (obj.memo != null)
            {
                commentset.put(obj.place, obj.memo);//コメント点を収録。
            }
            else
            {
                commentset.put(obj.place, "");//何もない場合も初期化で行う。
            }
            
            //空の文字位置。できたらさっさとセットしたほうがいい。
            ArrayList<OkototenElement> elements = new ArrayList<>();
                    
            // A missing array is stored as an empty list, so each character has the point list
            // that addOkotoTenElement needs.
            if (obj.elements != null)
            for(OkototenElement elem:obj.elements)
            {
                elements.add(elem);
            }
            
            //点処理は完了
            setOkotoTenElements(obj.place, elements);
            
            //空の文字位置。できたらさっさとセットしたほうがいい。
            ArrayList<GojuntenElement> gojun = new ArrayList<>();
                    
            if (obj.gojunelements != null)
            for(GojuntenElement elem:obj.gojunelements)
            {
                gojun.add(elem);
            }
            
            //語順点処理は完了
            setGojunTenElements(obj.place, gojun);
            
            //空の仮名つけ。
            ArrayList<KanaElement> kana = new ArrayList<>();
                    
            if (obj.kanaelements != null)
            for(KanaElement elem:obj.kanaelements)
            {
                kana.add(elem);//仮名要素を取り込む。
            }
            
            //仮名つけ処理は完了。
            setKanaElements(obj.place, kana);
                        
            //まず行名で列を作る。
            ArrayList<String> texts;//バッファ
            
            // The line is found by name, not by the place's line number.
            if (nameList.contains(obj.linename))
            {
                texts = textMap.get(obj.linename);
            }
            else
            {
                texts = new ArrayList<>();
                // Only the first record with a given line name adds the name.
                nameList.add(obj.linename);
            }
            
            //最終処理。名前とテキストを取り込む。
            texts.add(obj.character);
            // Storing the list again is harmless, since for an existing name it is the same list.
            textMap.put(obj.linename, texts);
        }
        
        
        //最後に本文字をつくるのじゃよ。
        names = nameList;
        // Recomputed from the rebuilt lines. Lines "甲乙" and "丙丁戊" give 3.
        maxRowCount = -1;
        
        // Characters are joined in array order. saveFile writes in sorted order, so a saved file
        // keeps its column order when it is reloaded.
        for(String linename : nameList)
        {
            StringBuilder sbuf = new StringBuilder();
            for(String str:textMap.get(linename))
            {
                sbuf.append(str);
            } 
            text.add(sbuf.toString());//一気に追加。
            
            if (maxRowCount < sbuf.length())
            {
                maxRowCount = sbuf.length();
            }
        }
        
        
        // Returns true on every normal completion; errors arrive as exceptions.
        return true;
    }

    /**
     * JSON形式でファイルを保存する。
     * @param file
     * @param encode
     * @throws IOException 
     */
    @Override
    public synchronized boolean saveFile(File file, String encode) throws IOException 
    {
        // Builds one record for each key of mojiSet, in line-then-column order.
        ArrayList<OkototenObject> list = new ArrayList<>();
        
        //listにつめる作業。
        for(OkotoPlace place : getMojiKeyset())
        {
            OkototenObject obj = new OkototenObject();
            
            obj.place = place;
            obj.character = getMojiSet().get(place);
            //行名を割り当てる作業。
            obj.linename = names.get(place.getLineNumber() - 1);//行番号は1始まり、行名は0始まり。
            // Needs a point list at every place, which the constructors and openFile store.
            obj.elements = getDataSet().get(place).toArray(new OkototenElement[0]);
            //nullの場合の処理
            if (getGojuntenDataSet().get(place) == null)
            {
                obj.gojunelements = new GojuntenElement[0];
            }
            else
            {
                obj.gojunelements = getGojuntenDataSet().get(place).toArray(new GojuntenElement[0]);
            }
            
             if (getKanaDataSet().get(place) == null)
            {
                obj.kanaelements = new KanaElement[0];
            }
            else
            {
                obj.kanaelements = getKanaDataSet().get(place).toArray(new KanaElement[0]);
             }
             
            // The mask is split back into the two booleans that openFile reads.
            obj.warityu = (getWarityuMask(place) & MASK_WARITYU) != 0;
            obj.warityu_kaigyo = (getWarityuMask(place) & MASK_KAIGYO) != 0;
            // Without a comment, memo stays null, and openFile turns it back into "".
            if (getCommentDataSet().get(place) != null)
            {
                obj.memo = getCommentDataSet().get(place);//コメントを割り当てる。
            }
    
            //この作業をさせたら、リストにつめる。
            list.add(obj);
        }
        
        //データがそろったら保存作業に写る。
        boolean backup = false;//バックアップフラグ
        // A fixed file name in the working directory, overwritten on each save that has an
        // existing target.
        File backupfile = new File("backup.tmp");
        
        // A backup is taken only when the target already exists.
        if (file.exists())
        {
            backup = true;//バックアップが取られている。
            
            //最初に複製をつくる。
            copyFile(file, backupfile);
        }   
        
        // Opening the stream truncates the target before the JSON has been produced.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file),encode));
        
        //jackson処理。
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.INDENT_OUTPUT);//改行を入れる。
        String json = mapper.writeValueAsString(list);
        writer.println(json);
        writer.close();//閉じるぅ
        // Closing first means checkError also covers the final flush.
        boolean failed = writer.checkError();//PrintWriterは書き込みの失敗を例外にしない。
        
        
        //バックアップを取った後に書き込んだファイルを確認して、
        //書き込みに成功して何か書き込まれていればバックアップファイルを削除し、
        //失敗したか空であればバックアップをファイル名の後ろに「.backup」をつけて逃がす。

        if(backup)
        {
          // A nonempty result of a write without error counts as success. Otherwise the write
          // failed, so the backup is copied next to the target with ".backup" appended.
          if (!failed && file.length() != 0)
        {
            //0バイトではなければ、バックアップファイルを削除。
            backupfile.deleteOnExit();
        }
        else
        {
            //バックアップを退避する。
            copyFile(backupfile, new File(file.getPath() + ".backup"));
        }
        }
                
        // The exception is thrown after the backup handling, so a failed write has already copied
        // the .backup file.
        if (failed)
        {
            throw new IOException(file.getPath() + " への書き込みに失敗しました。");
        }
        
        return true;
    }
    
    /**
     * ファイルを複製する。
     * @param src
     * @param dist
     * @return 複製したバイト数
     * @throws IOException 
     */
    private synchronized int copyFile(File src, File dist) throws IOException 
    {
        // Copies one byte at a time through buffered streams, overwrites dist and returns the byte
        // count.
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(src));//読み込み
        BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(dist));
        int buf;
        int size = 0;//サイズの計算用
        
        while ((buf = reader.read()) != -1)
        {
            writer.write(buf);
            size++;
        }
        
        reader.close();//読み込みストリームを閉じる。
        writer.close();//書き込みストリームを閉じる。
        
        return size;
    }
        
    /**
     * 動作確認用メインメソッド
     * @param args 
     */
    public static void main(String[] args)
    {
         // A default folder, replaced by the first argument when one is given.
         String path = "C:\\Users\\user\\Desktop\\国語研科研用データ\\尚書プレーンテキスト";
         if (args.length > 0) path = args[0];
         File baseFile = new File(path + File.separator + "尚書巻1-3春_181029統計_format.txt");
         File newFile = new File(path + File.separator + "尚書巻1-3春_181029統計_format.json");
         try 
         {     
             //試験用。
             OkototenTextJSON okototext = new OkototenTextJSON(new TaggedTextParser(), baseFile, "UTF-8");
             // Adds two test points to the first character in sorted order and saves the result as
             // JSON.
             OkotoPlace place1 = okototext.getMojiKeyset().get(0);
             OkototenElement elem = new OkototenElement();
             elem.position = new Point(2,2);
             elem.style = "朱点";
             elem.mark = "・";
             
             OkototenElement elem2 = new OkototenElement();
             elem2.position = new Point(1,-2);
             elem2.style = "朱点";
             elem2.mark = "・";
             
             okototext.addOkotoTenElement(place1, elem);
             okototext.addOkotoTenElement(place1, elem2);
             okototext.saveFile(newFile,"UTF-8");
             
         // Needs at least 100 characters. It prints the split-note characters and breaks the
         // output where mask 2 is set.
         for (int i = 0;i<100;i++)
         {
             OkotoPlace place = okototext.getMojiKeyset().get(i);
             
             if (okototext.getWarityuMask(place) != 0)
             {
                 System.out.print(okototext.getMojiSet().get(place));
                 
                 if ((okototext.getWarityuMask(place) & MASK_KAIGYO) != 0)
             {
                 System.out.println();
             }
             }          
         }
         
         //読み込みにもトライする。
         
         System.out.println();
         System.out.println();
         
         // Reads the saved JSON into a fresh object, so the same printout can be compared with the
         // one before saving.
         OkototenTextJSON okototext2 = new OkototenTextJSON();
         okototext2.openFile(newFile, "UTF-8");
         
          for (int i = 0;i<100;i++)
         {
             OkotoPlace place = okototext2.getMojiKeyset().get(i);
             
             if (okototext2.getWarityuMask(place) != 0)
             {
                 System.out.print(okototext2.getMojiSet().get(place));
                 
                 if ((okototext2.getWarityuMask(place) & MASK_KAIGYO) != 0)
             {
                 System.out.println();
             }
             }          
         }
          
          // Prints every character with its point list after the reload.
          for(OkotoPlace place : okototext2.getMojiKeyset())
          {
              System.out.println(okototext2.getMojiSet().get(place));
              System.out.println(okototext2.getDataSet().get(place));
          }
         
         
         } catch (IOException ex) {
            Logger.getLogger(OkototenTextJSON.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns -1 until a file has been read.
     */
    public int getMaxRowCount() {
        return maxRowCount;
    }
}
