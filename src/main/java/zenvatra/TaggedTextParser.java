/*
 * Reads a text file line by line in the given encoding, removes a fixed set of markup tokens and
 * turns 〓[...] code-point tags into characters, collecting the cleaned lines in inputText. For
 * each line that holds a colon, the part before the colon is added to indexNames. readFile must
 * run before the getters, which return null until then. Its result, the length of the longest
 * cleaned line, is also kept for getMaxRow.
 */
package zenvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utf16.UnicodeCharactor;

public class TaggedTextParser {
    /**
     * Matches a tag with both an M number and a U+ code, such as 〓[M12,U+4E00]. Only the U+ group
     * is decoded, so the M number is dropped from the output.
     */
    private Pattern mixedPattern=Pattern.compile("〓\\[(M[0-9]+),(U\\+[0-9A-Fa-f]+)\\]");
    private Pattern morohasiPattern=Pattern.compile("〓\\[(M[0-9]+)\\]");
    private Pattern ucsPattern=Pattern.compile("〓\\[(U\\+[0-9A-Fa-f]+)\\]");
    private int maxLength;
    private ArrayList<String> inputText;
    private ArrayList<String> indexNames;

    public ArrayList<String> getIndexNames() {
        return indexNames;
    }
    public ArrayList<String> getInputText(){
        return inputText;
    }
    public int getMaxRow(){
        return maxLength;
    }
    
    /**
     * Each call replaces both lists, so results from an earlier call are discarded. Example: the
     * line 見出し:本{文} yields the index name 見出し and the data 本文.
     */
    public int readFile(File inputFile,String encode)throws UnsupportedEncodingException,IOException{
        indexNames=new ArrayList();
        inputText =new ArrayList();
        BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),encode));
        String Line;
        String[] elems;
        String data;
        int Maxrow=0;

        while((Line=reader.readLine()) != null){
            if(Line.indexOf(":") != -1){
                //indexNameを抜き出す。
                elems=Line.split(":", -1);
                // indexNames grows only for lines with a colon, so its positions match inputText
                // only when every line has one.
                indexNames.add(elems[0]);
                // Data is the segment between the first colon and any second one. Empty segments
                // are kept, so a line of colons alone gives an empty name and empty data.
                if(elems.length > 1){
                    data=elems[1];
                }
                else{
                    data="";
                }
            }
            else{
                //indexNameなし
                data=Line;
            }
            
            //余計なタグを除去
            data=data.replaceAll("\\{","");
            data=data.replaceAll("\\}","");
            data=data.replaceAll("\\+b","");
            data=data.replaceAll("\\+w","");
            data=data.replaceAll("\\+r","");
            data=data.replaceAll("\\$b","");
            data=data.replaceAll("#a","");

            // Mixed tags are replaced before plain U+ tags. The matcher is rebuilt after each
            // replacement because the string has changed and the old match offsets no longer
            // apply.
            Matcher mc=mixedPattern.matcher(data);
            while(mc.find()){
                String unicode=mc.group(2);
                String unichar=UnicodeCharactor.decodeUnicode(unicode);
                StringBuilder buf=new StringBuilder(data);
                buf.replace(mc.start(), mc.end(), unichar);
                data=buf.toString();
                mc=mixedPattern.matcher(data);
            }
            mc=ucsPattern.matcher(data);
            while(mc.find()){
                String unicode=mc.group(1);
                String unichar=UnicodeCharactor.decodeUnicode(unicode);
                StringBuilder buf=new StringBuilder(data);
                buf.replace(mc.start(),mc.end(), unichar);
                data=buf.toString();
                mc=ucsPattern.matcher(data);
            }

            // The length is measured after decoding, so it counts the decoded text in place of
            // each tag.
            if(data.length()>Maxrow)Maxrow=data.length();
            inputText.add(data);
        }
        reader.close();
        maxLength=Maxrow;
        return Maxrow;
    }
    
}
