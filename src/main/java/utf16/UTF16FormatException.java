/*
 * Checked exception raised for malformed UTF-16 input, such as a surrogate pair cut short, or for
 * text that is not a valid code point.
 */
package utf16;

public class UTF16FormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public UTF16FormatException(){
	}
	public UTF16FormatException(String message){
		super(message);
	}
	public UTF16FormatException(String message,Throwable cause){
		super(message,cause);
	}
	public UTF16FormatException(Throwable cause){
		super(cause);
	}
}
