/*
 * Converts between UTF-16LE bytes, "U+XXXX" code-point strings, characters and numeric character
 * references. readFileByUnicode calls readStream repeatedly; readStream reads two bytes, or four
 * for a surrogate pair, turns them into binary digit text and passes that to toTowByteUnicodeValue
 * or toFourByteUnicodeValue. The resulting strings are grouped into lines that end at LF or at a
 * lone CR. arrayToString, decodeUnicode and makeUnicodeListfile turn those strings back into text
 * or a file. All state is static: the shared ByteFormat and the two compiled reference patterns.
 */
package utf16;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UTF-16LEエンコードのテキストファイルの読み込み
 */
public class UnicodeCharactor {

	/**
	 * Hex digits with or without "U+" give true only for a code point the JVM's Unicode data
	 * defines; non-hex or empty text gives false.
	 */
	public static boolean isRightUnicode(String Unicode){
		if(Unicode.startsWith("U+")){
			Unicode=Unicode.substring(2);
		}
		try{
			int code = Integer.parseInt(Unicode, 16);
			return Character.isDefined(code);
		}catch(NumberFormatException e){
			return false;
		}
	}
	/**
	 * Values above 0x10FFFF or below zero make Character.toChars throw IllegalArgumentException
	 * rather than return null.
	 */
	public static String decodeUnicode(String Unicode){
		if(Unicode.startsWith("U+")){
			Unicode=Unicode.substring(2);
		}
		try{
			int code = Integer.parseInt(Unicode, 16);
			return new String(Character.toChars(code));
		}catch(NumberFormatException e){
			return null;
		}
	}
	//UnicodeリテラルからUnicodeのコードポイント表記への変換
	//"U+",コードポイント(4桁以上)
	public static String toUnicodePattern(String string){
		if(string.startsWith("U+")){
			string=string.substring(2);
		}
		try{
			int codePoint = Integer.parseInt(string, 16);
			return toUnicodePattern(codePoint);
		}catch(NumberFormatException e){
			return null;
		}
	}
	/**
	 * 0x41 gives "U+0041", while 0x20B9F keeps all five digits as "U+20B9F".
	 */
	public static String toUnicodePattern(int codePoint){
		StringBuilder codebuf=new StringBuilder();
		codebuf.append(Integer.toHexString(codePoint));
		while(codebuf.length()<4){
			codebuf.insert(0,"0");
		}
		codebuf.insert(0,"U+");
		return codebuf.toString().toUpperCase();
	}
	/**
	 * When true, readFileByUnicode passes each LF-terminated line and the last line through
	 * replace.
	 */
	public final static boolean replaceExceptionChar=false;

	/**
	 * Integer.toBinaryString(0x42) is "1000010"; read back as the decimal 1000010 and formatted,
	 * it becomes "01000010".
	 */
	public static DecimalFormat ByteFormat = new DecimalFormat("00000000");

	
	/* Unicode codepoint U+10000以降の文字はサロゲートによって2つの連続する 16ビットの符号単位（UTF-16 では）で符号化される。
	 上位サロゲートの範囲は U+D800 から U+DBFF、下位サロゲートの範囲は U+DC00 から U+DFFF。
	 上位サロゲートがくるときは問答無用でサロゲートペアと考えられ、次の文字(4バイトめまで)と
	 合わせて、一文字とする。
	  */
	public static String readStream(InputStream input) throws IOException, UTF16FormatException{
		// Returns null at end of stream, even when one byte is left over. Each call consumes two
		// bytes, or four for a pair, so callers must keep the stream aligned to 16-bit units.
		String twoBytesBinary="";
		int[] readbyte=new int[2];
		for(int i=0;i<2;i++){
			int readdata = input.read();
			if(readdata==-1){
				return null;
			}else{
				readbyte[i]=readdata;
			}
		}

		// The first byte's eight bits come first; in little-endian order the second byte is the
		// high one, so the pattern's last eight positions test its top six bits.
		for(int i=0;i<2;i++){
			if(readbyte[i]!=-1){
				String binaryString=ByteFormat.format(Integer.parseInt(Integer.toBinaryString(readbyte[i])));
				twoBytesBinary=twoBytesBinary.concat(binaryString);
			}
		}
		if(!(twoBytesBinary.equals(""))){
			//次が上位サロゲートか?
			if(twoBytesBinary.matches("........110110..")){
				//上位6bitが110110は上位サロゲート
				for(int i=0;i<2;i++){
					// Once a high surrogate is seen, end of stream throws instead of returning
					// null.
					int readdata = input.read();
					if(readdata==-1){
						System.err.println("4バイトで構成される文字が切れています。");
						throw new UTF16FormatException("4バイトで構成される文字が切れています。");
					}else{
						readbyte[i]=readdata;
					}
				}
				String appendBinary="";
				for(int i=0;i<2;i++){
					if(readbyte[i]!=-1){
						String binaryString=ByteFormat.format(Integer.parseInt(Integer.toBinaryString(readbyte[i])));
						appendBinary=appendBinary.concat(binaryString);
					}
				}
				//Unicode codepoint U+10000以降の文字はサロゲートによって2つの連続する 16ビットの符号単位（UTF-16 では）で符号化される。
				//上位サロゲートの範囲は U+D800 から U+DBFF、下位サロゲートの範囲は U+DC00 から U+DFFF。
				if(appendBinary.matches("........110111..")){
					//上位6bitが110111は下位サロゲート
					return toFourByteUnicodeValue(twoBytesBinary, appendBinary);
				}else{
					// A high surrogate followed by any unit that is not a low surrogate, such as a
					// BMP character, is rejected.
					System.err.println("4バイトで構成される文字が切れています。");
					throw new UTF16FormatException("4バイトで構成される文字が切れています。");
				}
			}else{
				//サロゲートペアではない
				return toTowByteUnicodeValue(twoBytesBinary);
			}
		}else{
			return null;
		}
	}
	public static String unicodeToReferString(String unicode,boolean hexPattern) throws UTF16FormatException{
		if(UnicodeCharactor.isRightUnicode(unicode)){
			StringBuilder sbuf = new StringBuilder();
			// "U+" is optional, as in isRightUnicode. For example, U+3042 gives "&#x3042;", or
			// "&#12354;" in decimal form.
			int codePoint = Integer.parseInt(unicode.startsWith("U+") ? unicode.substring(2) : unicode, 16);
			if(hexPattern){
				sbuf.append("&#x");
				sbuf.append(Integer.toHexString(codePoint).toUpperCase());
			}else{
				sbuf.append("&#");
				sbuf.append(codePoint);
			}
			sbuf.append(";");
			return sbuf.toString();
		}else{
			throw new UTF16FormatException("文字参照へ変換する対象文字が正しいUnicode形式ではありませんでした。");
		}
	}

	private static Pattern ReferCharPattern16 = Pattern.compile("&#x([0-9A-Fa-f]+);");
	private static Pattern ReferCharPattern10 = Pattern.compile("&#([0-9]+);");
	//文字参照形式の文字列を文字へ変換
	public static String ReferStringToUnicode(String baseLine,boolean hexPattern){
		Pattern ReferCharPattern;
		if(hexPattern){
			ReferCharPattern=ReferCharPattern16;
		}else{
			ReferCharPattern=ReferCharPattern10;
		}
		StringBuffer buf= new StringBuffer(baseLine);
		Matcher mc = ReferCharPattern.matcher(buf);
		int start=0;
		// The buffer changes with each replacement, so a new matcher is built and the search
		// resumes past the inserted character. In decimal mode "&#38;#65;" becomes "&#65;", not
		// "A".
		while(mc.find(start)){
			start=mc.start();
			String referCharCode = mc.group(1);
			int CodePoint=-1;
			if(hexPattern){
				CodePoint=Integer.parseInt(referCharCode,16);
			}else{
				CodePoint=Integer.parseInt(referCharCode,10);
			}
			String newChar=new String(Character.toChars(CodePoint));
			buf.replace(start,mc.end(), newChar);
			start+=newChar.length();
			mc=ReferCharPattern.matcher(buf);
		}
		return buf.toString();
	}
	/**
	 * Expects 16 binary digits, low byte first; each nibble gives one hex digit, high byte first.
	 * Bytes 0x42 0x30 give nibbles 0011, 0000, 0100, 0010, so "U+3042".
	 */
	public static String toTowByteUnicodeValue(String binaryString) {
		StringBuffer UniCodePattern= new StringBuffer();
		UniCodePattern.append("U+");
		char[] chararray= binaryString.toCharArray();
		StringBuffer[] code = new StringBuffer[4];
		
		code[0]= new StringBuffer(4);
		code[0].append(chararray[8]);
		code[0].append(chararray[9]);
		code[0].append(chararray[10]);
		code[0].append(chararray[11]);
		code[1]= new StringBuffer(4);
		code[1].append(chararray[12]);
		code[1].append(chararray[13]);
		code[1].append(chararray[14]);
		code[1].append(chararray[15]);
		code[2]= new StringBuffer(4);
		code[2].append(chararray[0]);
		code[2].append(chararray[1]);
		code[2].append(chararray[2]);
		code[2].append(chararray[3]);
		code[3]= new StringBuffer(4);
		code[3].append(chararray[4]);
		code[3].append(chararray[5]);
		code[3].append(chararray[6]);
		code[3].append(chararray[7]);
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[0].toString(), 2)).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[1].toString(), 2)).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[2].toString(), 2)).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[3].toString(), 2)).toUpperCase());
		return UniCodePattern.toString();
	}

	/**
	 * Positions 0-15 hold the high surrogate and 16-31 the low one, each low byte first. Bits 14,
	 * 15, 0 and 1 form the plane minus one; the other twenty bits give four hex digits. Bytes 42
	 * D8 9F DF give 0001, so plane 2, then 0000, 1011, 1001 and 1111, which makes "U+20B9F".
	 */
	public static String toFourByteUnicodeValue(String binaryString,String appendBinary) {
		StringBuffer UniCodePattern= new StringBuffer();
		UniCodePattern.append("U+");
		char[] chararray= (binaryString+appendBinary).toCharArray();
		StringBuffer wwww=new StringBuffer();
		wwww.append(chararray[14]);
		wwww.append(chararray[15]);
		wwww.append(chararray[0]);
		wwww.append(chararray[1]);
		StringBuffer[] code = new StringBuffer[4];
		code[0]= new StringBuffer(4);
		code[0].append(chararray[2]);
		code[0].append(chararray[3]);
		code[0].append(chararray[4]);
		code[0].append(chararray[5]);
		code[1]= new StringBuffer(4);
		code[1].append(chararray[6]);
		code[1].append(chararray[7]);
		code[1].append(chararray[30]);
		code[1].append(chararray[31]);
		code[2]= new StringBuffer(4);
		code[2].append(chararray[16]);
		code[2].append(chararray[17]);
		code[2].append(chararray[18]);
		code[2].append(chararray[19]);
		code[3]= new StringBuffer(4);
		code[3].append(chararray[20]);
		code[3].append(chararray[21]);
		code[3].append(chararray[22]);
		code[3].append(chararray[23]);
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(wwww.toString(), 2)+1).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[0].toString(), 2)).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[1].toString(), 2)).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[2].toString(), 2)).toUpperCase());
		UniCodePattern.append(Integer.toHexString(Integer.parseInt(code[3].toString(), 2)).toUpperCase());
		return UniCodePattern.toString();
	}
	public static ArrayList<ArrayList<String>> readFileByUnicode(File file) throws UTF16FormatException{
		return readFileByUnicode(file.getPath());
	}
	/**
	 * Each inner list holds one line of "U+" strings, keeping its U+000A, and a byte-order mark
	 * stays at the start of the first line. A missing file or read error is printed and the lines
	 * read so far are returned; UTF16FormatException propagates.
	 */
	public static ArrayList<ArrayList<String>> readFileByUnicode(String Filename) throws UTF16FormatException{
		ArrayList<ArrayList<String>> DataTable = new ArrayList<ArrayList<String>>();
		ArrayList<String> readingLine = new ArrayList<String>();
		String UniCodePattern=null;
		
		try (InputStream reader = new BufferedInputStream(new FileInputStream(Filename))) {
			while((UniCodePattern=readStream(reader))!=null){
				// A CR followed by anything but LF closes the line before the current character,
				// so a lone CR also separates lines.
				if(readingLine.size()!=0){
					String LastChar=readingLine.get(readingLine.size()-1);
					if(LastChar.equals("U+000D")) {
						if(!UniCodePattern.equals("U+000A")){
							DataTable.add(readingLine);
							readingLine = new ArrayList<String>();
						}
					}
				}
				readingLine.add(UniCodePattern);

				if(UniCodePattern.equals("U+000A")) {
					if(replaceExceptionChar){
						DataTable.add(replace(readingLine));
					}else{
						DataTable.add(readingLine);	
					}
					readingLine = new ArrayList<String>();
				}
			}
			if(readingLine.size()!=0){
				if(replaceExceptionChar){
					DataTable.add(replace(readingLine));
				}else{
					DataTable.add(readingLine);	
				}
			}
		} catch (FileNotFoundException e) {
			System.err.println("ファイルが見つかりません。");
			e.printStackTrace();
		} catch(IOException e){
			System.err.println("バイト変換エラー");
			e.printStackTrace();
		}
		return DataTable;
	}
	/**
	 * The "(" already copied is removed and i++ skips the ")", so [U+0028, U+53F1, U+0029] becomes
	 * [U+20B9F]. A U+53F1 at either end of the line, or without both brackets, is kept.
	 */
	private static ArrayList<String> replace(ArrayList<String> readingLine){
		if(readingLine.contains("U+53F1")){
			ArrayList<String> newLine=new ArrayList<String>();
			for(int i=0;i<readingLine.size();i++){
				//"(U+53F1)"の並びをU+20B9Fの一文字に置き換える
				if(readingLine.get(i).equals("U+53F1")){
					if(i>0&&i<(readingLine.size()-1)){
						if(readingLine.get(i-1).equals("U+0028")&&readingLine.get(i+1).equals("U+0029")){
							newLine.remove(newLine.size()-1);
							i++;
							newLine.add("U+20B9F");
						}else{
							newLine.add(readingLine.get(i));
						}
					}else{
						newLine.add(readingLine.get(i));
					}
				}else{
					newLine.add(readingLine.get(i));
				}
			}
			return newLine;
		}else{
			return readingLine;	
		}
		}
	public static ArrayList<String> StringToUnicodeArray(String Line){
		ArrayList<String> array = new ArrayList<String>();
		for(int i=0;i<Line.length();i++){
			int c=Line.codePointAt(i);
			if(!(0xd800<=c&&c<=0xdfff)){
				array.add(toUnicodePattern(c));
			}
		}
		return array;
	}
	/**
	 * Dropping the mark, LF and CR returns a line from readFileByUnicode without its line ending;
	 * entries that are not hex are skipped.
	 */
	public static String arrayToString(ArrayList<String> array){
		StringBuffer buf = new StringBuffer();
		Iterator<String> iter=array.iterator();
		while(iter.hasNext()){
			String code=iter.next();
			if(!(code.equals("U+FEFF")||code.equals("U+000A")||code.equals("U+000D"))){
				String ch=UnicodeCharactor.decodeUnicode(code);
				if(ch!=null){
					buf.append(ch);
				}
			}
		}
		return buf.toString();
	}
	/**
	 * Unlike decodeUnicode, this throws NumberFormatException on non-hex text and returns null
	 * only outside 0 to 0x10FFFF.
	 */
	public static String decode(String code){
		String s=null;
		int value = Integer.valueOf(code.substring(2),16);
		if(Character.isValidCodePoint(value)){
			s=new String(Character.toChars(value));
		}
		return s;
	}
	/**
	 * Writes one output line per inner list, each code followed by a space, in the platform
	 * default charset.
	 */
	public static void makeUnicodeListfile(ArrayList<ArrayList<String>> data,File writeFile){
		PrintStream writer=null;
		try {
			writer = new PrintStream(new FileOutputStream(writeFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		Iterator<ArrayList<String>> iter=data.iterator();
		while (iter.hasNext()){
			ArrayList<String> Line = iter.next();
			Iterator<String> chariter=Line.iterator();
			while (chariter.hasNext()) {
				writer.print(chariter.next());
				writer.print(" ");
			}
			writer.println();
		}
		writer.close();
	}

}
