/*
 * Checks the helpers the program rests on without starting it: Version parsing, DataUtil's Base64,
 * URL joining and fetching, NumericField parsing, RandomStream repeatability, AlignedGridLayout
 * placement and TextLine mark-up.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Panel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Test;

// The rules that the program's jobs rest on.
public class RulesTest
{
    @Test
    public void versionTakesDottedNumbersOnly()
    {
        assertEquals(new Version("1.2.3"), new Version("1.2.3"));
        assertNotEquals(new Version("1.2.3"), new Version("1.2.4"));
        // Each of these must throw IllegalArgumentException; fail(value) names any that got
        // through.
        for(String value : new String[] {"1.", "3.1", "1.a"})
        {
            try
            {
                new Version(value);
                fail(value);
            }
            catch(IllegalArgumentException expected)
            {
            }
        }
    }

    @Test
    public void dataUtilEncodesJoinsAndFetches() throws Exception
    {
        byte data[] = new byte[100];
        for(int i = 0; i < data.length; i++)
            data[i] = (byte)(i * 7);
        assertArrayEquals(data, DataUtil.decodeBase64(DataUtil.encodeBase64(data)));
        try
        {
            // One character is not whole Base64, so decoding must throw IOException.
            DataUtil.decodeBase64("a");
            fail();
        }
        catch(IOException expected)
        {
        }
        File file = File.createTempFile("fetch", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "seven".getBytes());
        // The directory's file URL ends in a slash, so joining it with the file name must give the
        // file's own URL.
        String codeBase = file.getParentFile().toURI().toURL().toString();
        assertEquals(file.toURI().toURL(), DataUtil.buildUrl(codeBase, file.getName()));
        assertEquals("seven", new String(DataUtil.fetchBytes(DataUtil.buildUrl(codeBase, file.getName()))));
        // A file that is not there gives null rather than an exception.
        assertNull(DataUtil.fetchBytes(DataUtil.buildUrl(codeBase, "missing-" + file.getName())));
        // readAll must keep reading across the two pieces of the sequence.
        assertEquals("seven", new String(DataUtil.readAll(new SequenceInputStream(
            new ByteArrayInputStream("se".getBytes()), new ByteArrayInputStream("ven".getBytes())))));
    }

    @Test
    public void numericFieldParsesWholeNumbers()
    {
        NumericField field = new NumericField(5, NumericField.defaultState);
        // Spaces are dropped, and parseValue writes the cleaned number back into the field.
        field.setText(" - 1 2 ");
        assertEquals(-12, field.parseValue());
        assertEquals("-12", field.getText());
        field.setText("+7");
        assertEquals(7, field.parseValue());
        // Fractions and letters must throw NumberFormatException.
        for(String text : new String[] {"1.5", "x"})
        {
            field.setText(text);
            try
            {
                field.parseValue();
                fail(text);
            }
            catch(NumberFormatException expected)
            {
            }
        }
    }

    @Test
    public void randomStreamRepeatsItsSeedsWithinRange()
    {
        RandomStream first = new RandomStream();
        RandomStream second = new RandomStream();
        // Same four seeds, so the two streams must give identical values, each double in [0, 1)
        // and each nextInt(20) in 0 to 19.
        first.seed(1, 22, 333, 4444);
        second.seed(1, 22, 333, 4444);
        for(int i = 0; i < 50; i++)
        {
            double value = first.nextValue();
            assertTrue(value >= 0 && value < 1);
            assertEquals(value, second.nextValue(), 0);
            int drawn = first.nextInt(20);
            assertTrue(drawn >= 0 && drawn < 20);
            assertEquals(drawn, second.nextInt(20));
        }
    }

    @Test
    public void layoutsPlaceARowAColumnAndAStretchedGrid()
    {
        Component row[] = layOut(new CustomLayout(""));
        // Widths 10, 30 and 20 plus two 2-pixel gaps make 64; (140 - 64) / 2 = 38 centres the row,
        // giving x 38, 50 and 82, with each cell as tall as the tallest, 20.
        assertEquals(new java.awt.Rectangle(38, 0, 10, 20), row[0].getBounds());
        assertEquals(new java.awt.Rectangle(50, 0, 30, 20), row[1].getBounds());
        assertEquals(new java.awt.Rectangle(82, 0, 20, 20), row[2].getBounds());
        Component column[] = layOut(new CustomBorderLayout(""));
        // The widest is 30, centred at (140 - 30) / 2 = 55. y runs 0, then 0 + 20 + 2 = 22, then
        // 22 + 10 + 2 = 34, with each cell keeping its own height.
        assertEquals(new java.awt.Rectangle(55, 0, 30, 20), column[0].getBounds());
        assertEquals(new java.awt.Rectangle(55, 22, 30, 10), column[1].getBounds());
        assertEquals(new java.awt.Rectangle(55, 34, 30, 20), column[2].getBounds());
        Panel bordered = new Panel(new AlignedGridLayout(1, 2, 2, 2, true, "")) {
            public Insets getInsets()
            {
                return new Insets(5, 5, 5, 5);
            }
        };
        Component cells[] = {new SizedTextField("", 10, 20, 0), new SizedTextField("", 30, 10, 0)};
        bordered.add("", cells[0]);
        bordered.add("", cells[1]);
        bordered.setSize(140, 100);
        bordered.doLayout();
        // Insets of 5 leave 130 by 90. Less the 2-pixel gap and the preferred widths 10 and 30, 88
        // spare pixels remain; split 44 each, the cells are 54 and 74 wide and the second starts
        // at 5 + 54 + 2 = 61.
        assertEquals(new java.awt.Rectangle(61, 5, 74, 90), cells[1].getBounds());
    }

    private static Component[] layOut(AlignedGridLayout layout)
    {
        Panel panel = new Panel(layout);
        Component components[] = {
            new SizedTextField("", 10, 20, 0), new SizedTextField("", 30, 10, 0), new SizedTextField("", 20, 20, 0)
        };
        for(Component component : components)
            panel.add("", component);
        panel.setSize(140, 100);
        panel.doLayout();
        return components;
    }

    @Test
    public void textLineMarkUpSwitchesScripts()
    {
        TextLine line = new TextLine("x_2_+y^3", -3);
        TextSegment segments[] = line.segments();
        assertEquals(5, segments.length);
        String shown = "";
        int types[] = new int[segments.length];
        for(int i = 0; i < segments.length; i++)
        {
            shown += segments[i].ch;
            types[i] = segments[i].scriptType;
        }
        assertEquals("x2+y3", shown);
        // From plain: x is plain, '_' switches to subscript for 2, '_' goes back to plain for +
        // and y, and '^' switches to superscript for 3, which is still in force at the end.
        assertArrayEquals(new int[] {-3, -1, -3, -3, -2}, types);
        assertEquals(-2, line.nextOffset());
        TextSegment next[] = new TextLine("4^5", line.nextOffset()).segments();
        // Starting in superscript, 4 is raised and '^' turns the script back to plain for 5.
        assertEquals(-2, next[0].scriptType);
        assertEquals(-3, next[1].scriptType);
    }
}
