/*
 * Checks the text of the letter cards and the pinyin-initial cards. marks pulls the red-font
 * pieces from a card's first line. A letter card must mark only its own letter and spell a word
 * that begins the word of its matching goods row. An initial card must mark its initial at least
 * once and mark nothing else.
 */
package com.prirevex.babygamer.library.resourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cards of the knowledge lists: what they mark red and the words they show. */
public class ResTextTest {

    /** The red parts of a card's first line. */
    private static List<String> marks(String html) {
        List<String> marks = new ArrayList<>();
        // Only the part before the first <br> is searched, or the whole string if there is none;
        // the pattern needs exactly single quotes and the lowercase colour.
        Matcher m = Pattern.compile("<font color='#ff0000'>([^<]*)</font>").matcher(html.split("<br>")[0]);
        while (m.find()) {
            marks.add(m.group(1));
        }
        return marks;
    }

    @Test
    public void aLetterCardMarksItsLetterAndNamesAFruitOrVegetableByItsWord() {
        List<String[]> goods = new ArrayList<>(ResCartoon.goodsFruit);
        goods.addAll(ResCartoon.goodsVegetable);
        for (String[] card : ResText.english_letters) {
            if (card[2].contains("---")) {
                continue;   // a letter with no word yet
            }
            for (String mark : marks(card[2])) {
                assertEquals(card[2], card[0], mark.toLowerCase());
            }
            // Strips tags from the first line, so a line like <font color='#ff0000'>A</font>pple
            // gives apple, which must begin row[3] of the row whose first field equals card[1].
            String word = card[2].split("<br>")[0].replaceAll("<[^>]*>", "").toLowerCase();
            for (String[] row : goods) {
                if (row[0].equals(card[1])) {
                    assertTrue(card[2], row[3].toLowerCase().startsWith(word));
                }
            }
        }
    }

    @Test
    public void anInitialCardMarksItsInitialInThePinyin() {
        for (String[] card : ResText.chinese_phonetic_shengmu) {
            assertFalse(card[1], marks(card[1]).isEmpty());
            for (String mark : marks(card[1])) {
                assertEquals(card[1], card[0], mark);
            }
        }
    }
}
