/*
 * Checks UnicodeCharactor on a small UTF-16LE file and on strings. Lines are split into U+
 * code-point names with the break characters kept, arrayToString rebuilds the text, surrogate
 * pairs become one name, and references convert in hex or decimal; two malformed inputs must raise
 * UTF16FormatException.
 */
package utf16;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnicodeCharactorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call writes a new temporary file, which is removed with the folder after the test.
     */
    private File write(byte[] bytes) throws IOException {
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void utf16FileIsSplitIntoLinesOfCodePoints() throws Exception {
        //CR LFは1行にまとまり、CRだけでも次の文字から新しい行になる。
        File file = write("あ\r\n\uD842\uDF9F\rb".getBytes(StandardCharsets.UTF_16LE));

        ArrayList<ArrayList<String>> lines = UnicodeCharactor.readFileByUnicode(file);

        assertEquals(Arrays.asList(
                Arrays.asList("U+3042", "U+000D", "U+000A"),
                Arrays.asList("U+20B9F", "U+000D"),
                Arrays.asList("U+0062")), lines);
        // arrayToString leaves out the trailing U+000D and U+000A entries, which is why only the
        // character comes back.
        assertEquals("あ", UnicodeCharactor.arrayToString(lines.get(0)));
        assertEquals("\uD842\uDF9F", UnicodeCharactor.arrayToString(lines.get(1)));
        assertEquals(Arrays.asList("U+3042", "U+20B9F"), UnicodeCharactor.StringToUnicodeArray("あ\uD842\uDF9F"));
    }

    @Test(expected = UTF16FormatException.class)
    public void aSurrogatePairCutShortIsRejected() throws Exception {
        // readFileByUnicode must refuse these four raw bytes.
        UnicodeCharactor.readFileByUnicode(write(new byte[]{0x42, (byte) 0xD8, 0x41, 0x00}));
    }

    @Test
    public void characterReferencesConvertBothWays() throws Exception {
        // true selects the hex form and false the decimal form; 0x3042 is 12354.
        assertEquals("&#x3042;", UnicodeCharactor.unicodeToReferString("U+3042", true));
        assertEquals("&#12354;", UnicodeCharactor.unicodeToReferString("U+3042", false));
        // With true only hex references are replaced, so the decimal one stays as written.
        assertEquals("aあb&#12354;", UnicodeCharactor.ReferStringToUnicode("a&#x3042;b&#12354;", true));
        //置き換えで生まれた文字列は、もう一度は置き換えない。
        assertEquals("&#12354;あ", UnicodeCharactor.ReferStringToUnicode("&#38;#12354;&#12354;", false));
    }

    @Test(expected = UTF16FormatException.class)
    public void aReferenceToAnUndefinedCodeIsRejected() throws Exception {
        // A name that is not hexadecimal cannot be turned into a reference.
        UnicodeCharactor.unicodeToReferString("U+ZZZZ", true);
    }
}
