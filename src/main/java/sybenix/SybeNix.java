/*
 * Copies a plain-text source file line by line, prefixing each body line with its chapter name and
 * a line number of at least two digits within that chapter. Heading lines set the current chapter
 * and restart numbering, and are not copied. Bracketed annotation spans are tracked across lines
 * so each output line opens and closes its own brackets, and characters inside and outside the
 * brackets are counted separately. Lines with kana or too many characters are echoed to standard
 * output, followed by the totals.
 */
package sybenix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 尚書プレーンテキストを変換する処理。
 * 各行に章名と行番号のヘッダを付け、割注の文字数を集計する。
 */
public class SybeNix {

    public static void main(String args[]) {

        String path = "C:\\Users\\sampleuser\\Desktop\\国語研科研用データ\\尚書プレーンテキスト\\変換前データ";
        if (args.length > 0) path = args[0];

        File baseFile = new File(path + File.separator + "尚書巻1-3春_181228.txt");
        // The output goes to the parent of the input directory, named after the input file with a
        // suffix added.
        File newFile = new File(path + File.separator + ".." + File.separator + "尚書巻1-3春_181228.txt_format.txt");

        //章の切り替えを示すインデクス名
         Pattern baseNameLine = Pattern.compile("\\uFEFF?（(.*)）");

        //漢字が混じっていないか検査するためのPattern
         Pattern hiraganaCheck = Pattern.compile(".*?\\p{InHiragana}.*?");

         Pattern katakanaCheck = Pattern.compile(".*?\\p{InKatakana}.*?");

        // Pads to at least two digits: 3 becomes "03", while 123 stays "123".
        DecimalFormat twodec = new DecimalFormat("00");
        
        //割注の中か外かを表す。
        boolean inWariTyu = false;
        HashMap<String,Integer> toukei = new HashMap<>();
        toukei.put("nomal",0);
        toukei.put("wari",0);
        
        try {           
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(baseFile)));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(newFile)));
            String Line;
            String base = "";
            int lineNumber = 1;
            while ((Line = reader.readLine()) != null) {
                int nomalC = 0;
                int wariC = 0;
                Matcher mc = baseNameLine.matcher(Line);
                // A heading is a whole line holding a full-width parenthesised name, optionally
                // after a byte order mark; group 1 becomes the chapter prefix.
                if (mc.matches()) {
                    base = mc.group(1);
                    lineNumber = 1;
                } else {
                    // Before the first heading the chapter part is empty, so the index is just the
                    // number and colon, such as "01:".
                    String index = base + twodec.format(lineNumber) + ":";
                    writer.print(index);
                    
                    //ひらがな・カタカナを含む行を検出する。
                    if(hiraganaCheck.matcher(Line).matches()){
                        System.out.println(Line);
                    }
                    if(katakanaCheck.matcher(Line).matches()){
                        System.out.println(Line);
                    }
                    
                    //割注が行をまたぐときは、行頭と行末を［］で閉じる。
                    if(inWariTyu) writer.print("［");
                    
                    //割注タグ「［」「］」を検出して、割注処理を有効・無効状態へ変更。
                    for(char c : Line.toCharArray()){
                        String moji = Character.toString(c);
                         // The bracket characters are written but counted on neither side.
                         if(moji.equals("［")){
                            inWariTyu = true;
                        }else if(moji.equals("］")){
                            inWariTyu = false;
                        }else{
                            // Inside brackets every character except the full-width slash counts
                            // toward wariC; outside, every character, slash included, counts
                            // toward nomalC.
                            if(inWariTyu){
                                if(!moji.equals("／")){
                                    wariC++;
                                }
                            }else{
                                nomalC++;
                            }
                        }
                        writer.print(moji);
                    }
                    // inWariTyu stays set, so the next line starts by reopening the bracket.
                    if(inWariTyu) writer.print("］");
                    writer.println();
                    toukei.put("nomal",toukei.get("nomal")+nomalC);
                    toukei.put("wari",toukei.get("wari")+wariC);
                    // Bracket text counts at half weight with integer division: nomalC 10 and
                    // wariC 17 gives 10 + 8 = 18 and passes, while wariC 18 gives 19 and is
                    // reported.
                    if(nomalC+wariC/2 > 18) System.out.println(index + "が長すぎる？"+ Line);
                    
                    lineNumber++;
                }
            }
            reader.close();
            writer.flush();
            writer.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SybeNix.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(SybeNix.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The totals print even after a read or write failure, showing what was counted until
        // then.
        System.out.println("統計結果");
        System.out.println("文字数");
        System.out.println("本文："+toukei.get("nomal") + "割注："+toukei.get("wari"));
        
        
    }
}
