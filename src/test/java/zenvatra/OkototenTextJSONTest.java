/*
 * Reads a tagged text through TaggedTextParser into OkototenTextJSON and checks line names,
 * character places and warichu masks. It then adds one okototen, saves to JSON and reads it back
 * to confirm the round trip, and a second test checks the parser on its own.
 */
package zenvatra;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OkototenTextJSONTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String... lines) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    @Test
    public void textIsReadIntoPlacesAndComesBackFromJSON() throws IOException {
        //3行目の割注は行末で閉じていない。
        File text = write("text.txt", "巻一：一丁オ01:天地［玄黄／宇宙］日", "巻一：一丁オ02:月盈", "巻一：一丁オ03:辰［宿");
        OkototenTextJSON data = new OkototenTextJSON(new TaggedTextParser(), text, "UTF-8");

        assertEquals(Arrays.asList("巻一：一丁オ01", "巻一：一丁オ02", "巻一：一丁オ03"), data.getIndexNames());
        //割注の記号は列に数えない。
        assertEquals("玄", data.getMojiSet().get(new OkotoPlace(1, 3)));
        assertEquals("日", data.getMojiSet().get(new OkotoPlace(1, 7)));
        assertEquals("盈", data.getMojiSet().get(new OkotoPlace(2, 2)));
        assertEquals(OkototenText.MASK_WARITYU, data.getWarityuMask(new OkotoPlace(1, 3)));
        // 黄 is the character before ／, so it also carries MASK_KAIGYO.
        assertEquals(OkototenText.MASK_WARITYU | OkototenText.MASK_KAIGYO, data.getWarityuMask(new OkotoPlace(1, 4)));
        assertEquals(OkototenText.MASK_WARITYU, data.getWarityuMask(new OkotoPlace(1, 6)));
        assertEquals(0, data.getWarityuMask(new OkotoPlace(1, 7)));
        // 宿 is still inside the note, even though the note never closes.
        assertEquals(OkototenText.MASK_WARITYU, data.getWarityuMask(new OkotoPlace(3, 2)));

        OkototenElement dot = new OkototenElement();
        dot.position = new Point(1, -2);
        dot.style = "朱";
        dot.mark = "・";
        data.addOkotoTenElement(new OkotoPlace(2, 1), dot);
        File json = new File(tmp.getRoot(), "text.json");
        data.saveFile(json, "UTF-8");

        OkototenTextJSON back = new OkototenTextJSON();
        back.openFile(json, "UTF-8");
        assertEquals(data.getMojiSet(), back.getMojiSet());
        assertEquals(data.getIndexNames(), back.getIndexNames());
        assertEquals(OkototenText.MASK_WARITYU | OkototenText.MASK_KAIGYO, back.getWarityuMask(new OkotoPlace(1, 4)));
        assertEquals(0, back.getWarityuMask(new OkotoPlace(1, 7)));
        OkototenElement read = back.getDataSet().get(new OkotoPlace(2, 1)).get(0);
        assertEquals(new Point(1, -2), read.position);
        assertEquals("朱", read.style);
        assertEquals("・", read.mark);
        assertEquals(7, back.getMaxRowCount());
    }

    @Test
    public void parserDropsMarkupAndDecodesCodePointTags() throws IOException {
        TaggedTextParser parser = new TaggedTextParser();
        File text = write("tagged.txt", "見出し:本{文}+b〓[M12,U+4E00]〓[U+20B9F]", "行名のない行");

        assertEquals(6, parser.readFile(text, "UTF-8"));
        assertEquals(Arrays.asList("見出し"), parser.getIndexNames());
        // The markup is dropped and the U+ tags become their characters. A line without ':' keeps
        // all its text and adds no name, so two lines give one index name.
        assertEquals(Arrays.asList("本文一\uD842\uDF9F", "行名のない行"), parser.getInputText());
    }
}
