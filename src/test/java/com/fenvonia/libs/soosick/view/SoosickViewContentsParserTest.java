/*
 * Checks how SoosickViewContentsParser splits source text into typed blocks around {$tag}…{/$tag}
 * pairs. It also checks how SoosickEquationParser.Parse splits one line into word and formula
 * drawables. The blocks helper prints each block as type[content] so whole splits compare as one
 * string.
 */
package com.fenvonia.libs.soosick.view;

import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SoosickViewContentsParserTest {

    /**
     * Prints each block as type followed by its raw content in brackets, with blocks separated by
     * spaces.
     */
    private static String blocks(String source) {
        SoosickViewContentsParser parser = new SoosickViewContentsParser(source);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parser.size(); i++) {
            sb.append(i > 0 ? " " : "").append(parser.get(i).type).append('[').append(parser.get(i).content).append(']');
        }
        return sb.toString();
    }

    @Test
    public void sourceSplitsIntoTaggedBlocksAndText() {
        // Text outside any tag becomes an unknown block. A tag's content is kept as written, such
        // as the box's {} or the image's markup.
        assertEquals("unknown[intro] box[{}] unknown[mid] image[<img>]",
                blocks("intro{$box}{}{/$box}mid{$image}<img>{/$image}"));
        assertEquals("array[1] table[2]", blocks("{$array}1{/$array}{$table}2{/$table}"));
        // A start tag without its end tag leaves the text as it is.
        assertEquals("unknown[a{$table}b]", blocks("a{$table}b"));
    }

    @Test
    public void lineSplitsIntoWordsAndFormulasAndDropsAnUnclosedFormula() {
        // "see" and "now" become text drawables, and the closed formula between them becomes one
        // formula drawable, for 3 parts.
        ArrayList<SoosickDrawable> parts = SoosickEquationParser.Parse(RuntimeEnvironment.getApplication(),
                "see {$equation} x+1 {/$equation}now", VRendererResource.getInstance(), 20f, null);
        assertEquals(3, parts.size());
        assertEquals(SoosickDrawableText.class, parts.get(0).getClass());
        assertEquals(SoosickDrawableSick.class, parts.get(1).getClass());
        assertEquals(SoosickDrawableText.class, parts.get(2).getClass());

        // The words "two" and "words" give two text parts. The unclosed {$equation}x adds nothing,
        // so the count is 2.
        assertEquals(2, SoosickEquationParser.Parse(RuntimeEnvironment.getApplication(),
                "two words{$equation}x", VRendererResource.getInstance(), 20f, null).size());
    }
}
