/*
 * Runs SybeNix.main on a folder holding one text with headings in full-width parentheses and a
 * bracketed note spanning two lines. It checks the formatted file: each line is prefixed with its
 * heading and a two-digit number that restarts under each new heading, and the note is closed at
 * the line end and reopened on the next line.
 */
package sybenix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SybeNixTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chaptersAreNumberedAndAWarichuIsClosedAtTheLineEnd() throws IOException {
        File folder = tmp.newFolder("変換前データ");
        Files.write(new File(folder, "尚書巻1-3春_181228.txt").toPath(), Arrays.asList(
                "（巻一：一丁オ）", "天地玄黄［宇宙", "洪荒］日月", "（巻一：一丁ウ）", "盈昃"), StandardCharsets.UTF_8);

        SybeNix.main(new String[]{folder.getPath()});

        //出力は指定フォルダの親に書かれる。
        File out = new File(tmp.getRoot(), "尚書巻1-3春_181228.txt_format.txt");
        assertEquals(Arrays.asList("巻一：一丁オ01:天地玄黄［宇宙］", "巻一：一丁オ02:［洪荒］日月", "巻一：一丁ウ01:盈昃"),
                Files.readAllLines(out.toPath(), StandardCharsets.UTF_8));
    }
}
