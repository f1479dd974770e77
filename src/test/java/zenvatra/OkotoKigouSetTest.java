/*
 * Reads a symbol list into OkotoKigouSet's static state, adds a symbol, saves, and reads the file
 * again. The test checks that saveFile writes to the file read last, one symbol per line, and that
 * order is kept with the new symbol at the end.
 */
package zenvatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OkotoKigouSetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void symbolsAreReadAddedAndSaved() throws IOException {
        File list = tmp.newFile("wokotomoji.txt");
        Files.write(list.toPath(), Arrays.asList("12 ・", "", "○"), StandardCharsets.UTF_8);

        //行末の1文字だけを取り、空行は読み飛ばす。
        OkotoKigouSet.readDataFile(list);
        // From "12 ・" only the last character is taken.
        assertArrayEquals(new String[]{"・", "○"}, OkotoKigouSet.getElements());

        OkotoKigouSet.addNewString("◎");
        OkotoKigouSet.saveFile();
        assertEquals(Arrays.asList("・", "○", "◎"), Files.readAllLines(list.toPath(), StandardCharsets.UTF_8));
        OkotoKigouSet.readDataFile(list);
        assertArrayEquals(new String[]{"・", "○", "◎"}, OkotoKigouSet.getElements());
    }
}
