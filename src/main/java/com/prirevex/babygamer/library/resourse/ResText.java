/*
 * Holds fixed lookup data and draws random sets from it. The data is 26 Latin letters, an English
 * word table keyed by letter, and two pinyin tables for initials and finals. Each draw method
 * builds a fresh candidate pool, drops the value passed as differ, then picks number entries by
 * removing a random index from the pool each time, so a result never repeats an entry. The order
 * methods instead return a run of consecutive integers starting at a random offset within a band.
 * All members are static, and the tables are public mutable collections shared by every caller.
 */
package com.prirevex.babygamer.library.resourse;

import com.prirevex.babygamer.library.R;

import java.util.ArrayList;

public class ResText {

    /**
     * The 26 lowercase letters in alphabet order, used by getLetters as its pool; it is a public
     * mutable array, so any write to it changes later draws.
     */
    public static String[] letters = new String[]{
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
    };

    /**
     * Each row holds three strings: the lowercase key, a ResCartoon image reference, and an
     * HTML-style label. In the label a red font tag marks where the key occurs and <br> puts the
     * Chinese word on a second line. Double-brace initialization makes this an anonymous ArrayList
     * subclass filled once when the class loads. Rows follow the same a–z order as letters, so row
     * i matches letters[i].
     */
    public static ArrayList<String[]> english_letters = new ArrayList<String[]>() {
        {
            add(new String[]{"a", ResCartoon.fruitApple, "<font color='#ff0000'>A</font>pple<br>苹果"});
            add(new String[]{"b", ResCartoon.fruitBanana, "<font color='#ff0000'>B</font>anana<br>香蕉"});
            add(new String[]{"c", ResCartoon.vegetableCarrot, "<font color='#ff0000'>C</font>arrot<br>胡萝卜"});
            add(new String[]{"d", ResCartoon.animalDog, "<font color='#ff0000'>D</font>og<br>小狗"});
            add(new String[]{"e", ResCartoon.vegetableEggplant, "<font color='#ff0000'>E</font>ggplant<br>茄子"});
            // The key letter need not start the word; here it is marked in the middle, as it also
            // is in rows h, i, n, u, x and y.
            add(new String[]{"f", ResCartoon.fruitKiwifruit, "Kiwi<font color='#ff0000'>f</font>ruit<br>猕猴桃"});
            add(new String[]{"g", ResCartoon.fruitGrape, "<font color='#ff0000'>G</font>rape<br>葡萄"});
            add(new String[]{"h", ResCartoon.fruitPeach, "peac<font color='#ff0000'>h</font><br>桃子"});
            add(new String[]{"i", ResCartoon.fruitPineapple, "P<font color='#ff0000'>i</font>neapple<br>菠萝"});
            add(new String[]{"j", ResCartoon.fruitApple, "<font color='#ff0000'>---------</font><br>"});
            add(new String[]{"k", ResCartoon.fruitKiwifruit, "<font color='#ff0000'>K</font>iwifruit<br>猕猴桃"});
            add(new String[]{"l", ResCartoon.vegetableLotus, "<font color='#ff0000'>L</font>otus<br>莲藕"});
            add(new String[]{"m", ResCartoon.vegetableMushroom, "<font color='#ff0000'>M</font>ushroom<br>蘑菇"});
            add(new String[]{"n", ResCartoon.fruitPomegranate, "Pomegra<font color='#ff0000'>n</font>ate<br>石榴"});
            add(new String[]{"o", ResCartoon.fruitOrange, "<font color='#ff0000'>O</font>range<br>桔子"});
            add(new String[]{"p", ResCartoon.fruitPear, "<font color='#ff0000'>P</font>ear<br>梨"});
            add(new String[]{"q", ResCartoon.fruitApple, "<font color='#ff0000'>---------</font><br>"});
            add(new String[]{"r", ResCartoon.vegetableRadish, "<font color='#ff0000'>R</font>adish<br>萝卜"});
            add(new String[]{"s", ResCartoon.fruitStrawberry, "<font color='#ff0000'>S</font>trawberry<br>草莓"});
            add(new String[]{"t", ResCartoon.vegetableTomato, "<font color='#ff0000'>T</font>omato<br>西红柿"});
            // Both u's are marked, so a label may hold more than one red span.
            add(new String[]{"u", ResCartoon.vegetableCucumber, "C<font color='#ff0000'>u</font>c<font color='#ff0000'>u</font>mber<br>黄瓜"});
            add(new String[]{"v", ResCartoon.fruitApple, "<font color='#ff0000'>---------</font><br>"});
            add(new String[]{"w", ResCartoon.fruitWatermelon, "<font color='#ff0000'>W</font>atermelon<br>西瓜"});
            add(new String[]{"x", ResCartoon.dailyBox, "Bo<font color='#ff0000'>x</font><br>盒子"});
            add(new String[]{"y", ResCartoon.fruitCherry, "Cherr<font color='#ff0000'>y</font><br>樱桃"});
            add(new String[]{"z", ResCartoon.animalZebra, "<font color='#ff0000'>Z</font>ebra<br>斑马"});
        }
    };

    /**
     * 23 rows for the pinyin initials. Each holds the key, an HTML-style rhyme and a drawable id.
     * The rhyme has tone-marked pinyin with red spans on the key, then a Chinese line, then the
     * key repeated three times. Slot 0 is the key that getChinesePhonetic compares against differ.
     */
    public static ArrayList<String[]> chinese_phonetic_shengmu = new ArrayList<String[]>() {
        {
            // String concatenation turns the int resource id into its decimal text so it fits the
            // String[] row; a reader must parse it back to an int before using it as a resource
            // id.
            add(new String[]{"b", "dà <font color='#ff0000'>b</font>ái luó <font color='#ff0000'>b</font>o<br>大白萝卜<br><font color='#ff0000'>b b b</font>",
                    ""+ R.drawable.pinyin_shengmu_01_b});
            add(new String[]{"p", "<font color='#ff0000'>p</font>ō shuǐ <font color='#ff0000'>p</font>ō shuǐ<br>泼水泼水<br><font color='#ff0000'>p p p</font>",
                    ""+ R.drawable.pinyin_shengmu_02_p});
            add(new String[]{"m", "bà ba <font color='#ff0000'>m</font>ō yú<br>爸爸摸鱼<br><font color='#ff0000'>m m m</font>",
                    ""+ R.drawable.pinyin_shengmu_03_m});
            add(new String[]{"f", "yī zūn <font color='#ff0000'>f</font>ó xiàng<br>一尊佛像<br><font color='#ff0000'>f f f</font>",
                    ""+ R.drawable.pinyin_shengmu_04_f});
            add(new String[]{"d", "mǎ ér pǎo <font color='#ff0000'>d</font>é<br>马儿跑得<br><font color='#ff0000'>d d d</font>",
                    ""+ R.drawable.pinyin_shengmu_05_d});
            add(new String[]{"t", "mú <font color='#ff0000'>t</font>è mú <font color='#ff0000'>t</font>è<br>模特模特<br><font color='#ff0000'>t t t</font>",
                    ""+ R.drawable.pinyin_shengmu_06_t});
            add(new String[]{"n", "<font color='#ff0000'>n</font>é zha <font color='#ff0000'>n</font>ào hǎi<br>哪吒闹海<br><font color='#ff0000'>n n n</font>",
                    ""+ R.drawable.pinyin_shengmu_07_n});
            add(new String[]{"l", "kuài <font color='#ff0000'>l</font>è bǎo bao<br>快乐宝宝<br><font color='#ff0000'>l l l</font>",
                    ""+ R.drawable.pinyin_shengmu_08_l});
            add(new String[]{"g", "<font color='#ff0000'>g</font>ē zi <font color='#ff0000'>g</font>ē zi<br>鸽子鸽子<br><font color='#ff0000'>g g g</font>",
                    ""+ R.drawable.pinyin_shengmu_09_g});
            add(new String[]{"k", "xiǎo xiǎo <font color='#ff0000'>k</font>ē dǒu<br>小小蝌蚪<br><font color='#ff0000'>k k k</font>",
                    ""+ R.drawable.pinyin_shengmu_10_k});
            add(new String[]{"h", "wān wān xiǎo <font color='#ff0000'>h</font>é<br>弯弯小河<br><font color='#ff0000'>h h h</font>",
                    ""+ R.drawable.pinyin_shengmu_11_h});
            add(new String[]{"j", "xiǎo jī xiǎo <font color='#ff0000'>j</font>ī<br>小鸡小鸡<br><font color='#ff0000'>j j j</font>",
                    ""+ R.drawable.pinyin_shengmu_12_j});
            add(new String[]{"q", "<font color='#ff0000'>q</font>ì <font color='#ff0000'>q</font>iú <font color='#ff0000'>q</font>ì <font color='#ff0000'>q</font>iú<br>气球气球<br><font color='#ff0000'>q q q</font>",
                    ""+ R.drawable.pinyin_shengmu_13_q});
            add(new String[]{"x", "yuán yuán <font color='#ff0000'>x</font>ī guā<br>圆圆西瓜<br><font color='#ff0000'>x x x</font>",
                    ""+ R.drawable.pinyin_shengmu_14_x});
            // Two-letter initials such as zh, ch and sh use the whole digraph as key, so differ
            // must be the full digraph to exclude them.
            add(new String[]{"zh", "xiǎo xiǎo <font color='#ff0000'>zh</font>ī liǎo<br>小小知了<br><font color='#ff0000'>zh zh zh</font>",
                    ""+ R.drawable.pinyin_shengmu_15_zh});
            add(new String[]{"ch", "<font color='#ff0000'>ch</font>ǐ zi <font color='#ff0000'>ch</font>ǐ zi<br>尺子尺子<br><font color='#ff0000'>ch ch ch</font>",
                    ""+ R.drawable.pinyin_shengmu_16_ch});
            add(new String[]{"sh", "<font color='#ff0000'>sh</font>ī zi dài wang<br>狮子大王<br><font color='#ff0000'>sh sh sh</font>",
                    ""+ R.drawable.pinyin_shengmu_17_sh});
            add(new String[]{"r", "yī lún hóng <font color='#ff0000'>r</font>ì<br>一轮红日<br><font color='#ff0000'>r r r</font>",
                    ""+ R.drawable.pinyin_shengmu_18_r});
            add(new String[]{"z", "háng háng xiě <font color='#ff0000'>z</font>ì<br>行行写字<br><font color='#ff0000'>z z z</font>",
                    ""+ R.drawable.pinyin_shengmu_19_z});
            add(new String[]{"c", "xiǎo xiǎo <font color='#ff0000'>c</font>ì wei<br>小小刺猬<br><font color='#ff0000'>c c c</font>",
                    ""+ R.drawable.pinyin_shengmu_20_c});
            add(new String[]{"s", "cán ér tù <font color='#ff0000'>s</font>ī<br>蚕儿吐丝<br><font color='#ff0000'>s s s</font>",
                    ""+ R.drawable.pinyin_shengmu_21_s});
            add(new String[]{"y", "<font color='#ff0000'>y</font>ī shēng kàn bìng<br>医生看病<br><font color='#ff0000'>y y y</font>",
                    ""+ R.drawable.pinyin_shengmu_22_y});
            add(new String[]{"w", "fáng <font color='#ff0000'>w</font>ū fáng <font color='#ff0000'>w</font>ū<br>房屋房屋<br><font color='#ff0000'>w w w</font>",
                    ""+ R.drawable.pinyin_shengmu_23_w});
        }
    };

    /**
     * 24 rows for the pinyin finals, in the same three-slot layout as the initials table. No key
     * here repeats a key from the initials table, so a differ value matches at most one row of the
     * combined pool in getChinesePhonetic.
     */
    public static ArrayList<String[]> chinese_phonetic_yunmu = new ArrayList<String[]>() {
        {
            add(new String[]{"a", "zhāng d<font color='#ff0000'>à</font> zuǐ b<font color='#ff0000'>a</font><br>张大嘴巴<br>a a a<font color='#ff0000'></font>",
                    ""+ R.drawable.pinyin_yunmu_01_a});
            add(new String[]{"o", "w<font color='#ff0000'>ò</font> jǐn shuāng shǒu<br>握紧双手<br><font color='#ff0000'>o o o</font>",
                    ""+ R.drawable.pinyin_yunmu_02_o});
            add(new String[]{"e", "bái <font color='#ff0000'>é</font> chàng g<font color='#ff0000'>ē</font><br>白鹅唱歌<br><font color='#ff0000'>e e e</font>",
                    ""+ R.drawable.pinyin_yunmu_03_e});
            add(new String[]{"i", "p<font color='#ff0000'>i</font>ào l<font color='#ff0000'>i</font>ang y<font color='#ff0000'>ī</font> fu<br>漂亮衣服<br><font color='#ff0000'>i i i</font>",
                    ""+ R.drawable.pinyin_yunmu_04_i});
            add(new String[]{"u", "w<font color='#ff0000'>ū</font> guī wū guī<br>乌龟乌龟<br><font color='#ff0000'>u u u</font>",
                    ""+ R.drawable.pinyin_yunmu_05_u});
            // This key is the character ü, so a caller must pass that same character as differ to
            // exclude it; a plain u matches the row above instead.
            add(new String[]{"ü", "yī tiáo jīn y<font color='#ff0000'>ú</font><br>一条金鱼<br><font color='#ff0000'>ü ü ü</font>",
                    ""+ R.drawable.pinyin_yunmu_06_u});
            add(new String[]{"ai", "gāo gāo <font color='#ff0000'>ǎi</font> <font color='#ff0000'>ǎi</font><br>高高矮矮<br><font color='#ff0000'>ai ai ai</font>",
                    ""+ R.drawable.pinyin_yunmu_07_ai});
            add(new String[]{"ei", "diàn shǎn l<font color='#ff0000'>éi</font> míng<br>电闪雷鸣<br><font color='#ff0000'>ei ei ei</font>",
                    ""+ R.drawable.pinyin_yunmu_08_ei});
            add(new String[]{"ui", "yī tiáo wéi jīn<br>一条围巾<br><font color='#ff0000'>ui ui ui</font>",
                    ""+ R.drawable.pinyin_yunmu_09_ui});
            add(new String[]{"ao", "hòu hòu mián <font color='#ff0000'>ǎo</font><br>厚厚棉袄<br><font color='#ff0000'>ao ao ao</font>",
                    ""+ R.drawable.pinyin_yunmu_10_ao});
            add(new String[]{"ou", "hǎi <font color='#ff0000'>ōu</font> hǎi <font color='#ff0000'>ōu</font><br>海鸥海鸥<br><font color='#ff0000'>ou ou ou</font>",
                    ""+ R.drawable.pinyin_yunmu_11_ou});
            add(new String[]{"iu", "nǎi niú nǎi niú<br>奶牛奶牛<br><font color='#ff0000'>iu iu iu</font>",
                    ""+ R.drawable.pinyin_yunmu_12_ui});
            add(new String[]{"ie", "yè zi yè zi<br>叶子叶子<br><font color='#ff0000'>ie ie ie</font>",
                    ""+ R.drawable.pinyin_yunmu_13_ie});
            add(new String[]{"üe", "y<font color='#ff0000'>uè</font> liang y<font color='#ff0000'>uè</font> liang<br>月亮月亮<br><font color='#ff0000'>üe üe üe</font>",
                    ""+ R.drawable.pinyin_yunmu_14_ue});
            add(new String[]{"er", "<font color='#ff0000'>ěr</font> duo <font color='#ff0000'>ěr</font> duo<br>耳朵耳朵<br><font color='#ff0000'>er er er</font>",
                    ""+ R.drawable.pinyin_yunmu_15_er});
            add(new String[]{"an", "dà sh<font color='#ff0000'>ān</font> dà sh<font color='#ff0000'>ān</font><br>大山大山<br><font color='#ff0000'>an an an</font>",
                    ""+ R.drawable.pinyin_yunmu_16_an});
            add(new String[]{"en", "<font color='#ff0000'>èn</font> xiǎng m<font color='#ff0000'>én</font> líng<br>摁响门铃<br><font color='#ff0000'>en en en</font>",
                    ""+ R.drawable.pinyin_yunmu_17_en});
            add(new String[]{"in", "tīng tīng y<font color='#ff0000'>īn</font> yuè<br>听听音乐<br><font color='#ff0000'>in in in</font>",
                    ""+ R.drawable.pinyin_yunmu_18_in});
            add(new String[]{"un", "wén zi wén zi<br>蚊子蚊子<br><font color='#ff0000'>un un un</font>",
                    ""+ R.drawable.pinyin_yunmu_19_un});
            add(new String[]{"ün", "duǒ duǒ bái y<font color='#ff0000'>ún</font><br>朵朵白云<br><font color='#ff0000'>ün ün ün</font>",
                    ""+ R.drawable.pinyin_yunmu_20_un});
            add(new String[]{"ang", "xiǎo y<font color='#ff0000'>áng</font> xiǎo y<font color='#ff0000'>áng</font><br>小羊小羊<br><font color='#ff0000'>ang ang ang</font>",
                    ""+ R.drawable.pinyin_yunmu_21_ang});
            add(new String[]{"eng", "mì fēng mì f<font color='#ff0000'>ēng</font><br>蜜蜂蜜蜂<br><font color='#ff0000'>eng eng eng</font>",
                    ""+ R.drawable.pinyin_yunmu_22_eng});
            add(new String[]{"ing", "lǎo y<font color='#ff0000'>īng</font> lǎo y<font color='#ff0000'>īng</font><br>老鹰老鹰<br><font color='#ff0000'>ing ing ing</font>",
                    ""+ R.drawable.pinyin_yunmu_23_ing});
            add(new String[]{"ong", "yòng lì zhuàng zh<font color='#ff0000'>ōng</font><br>用力撞钟<br><font color='#ff0000'>ong ong ong</font>",
                    ""+ R.drawable.pinyin_yunmu_24_ong});
        }
    };

    /**
     * Returns number distinct letters from letters, never including differ. Example: number 3 with
     * differ "c" leaves a pool of 25 letters and yields a list such as [q, a, w]. A differ not in
     * the table, including null (equals on a letter returns false), leaves all 26. number must not
     * exceed the pool size: once the pool is empty, the index floors to 0 and get(0) throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<String> getLetters(int number, String differ) {
        ArrayList<String> lettersRandom = new ArrayList<String>();
        ArrayList<String> lettersTemp = new ArrayList<String>();
        for (int i = 0; i < letters.length; i++) {
            if (!letters[i].equals(differ)) {
                lettersTemp.add(letters[i]);
            }
        }
        // Removing each chosen index shrinks the pool, which is what keeps picks distinct; the
        // next index is scaled by the new, smaller size.
        for (int i = 0; i < number; i++) {
            // Math.random() lies in [0,1), so the floor of it times size lands in 0..size-1; with
            // size 25 the index falls in 0..24.
            int r = (int) Math.floor(Math.random() * lettersTemp.size());
            lettersRandom.add(lettersTemp.get(r));
            lettersTemp.remove(r);
        }
        return lettersRandom;
    }

    /**
     * Draws number distinct rows from the 47 initials and finals combined, skipping the row whose
     * key equals differ. addAll copies references, so the returned arrays are the same objects
     * held in the static tables. Changing an element of a returned row therefore changes the table
     * for every later caller.
     */
    public static ArrayList<String[]> getChinesePhonetic(int number, String differ) {
        ArrayList<String[]> ChineseRandom = new ArrayList<String[]>();
        ArrayList<String[]> value = new ArrayList<String[]>();
        // Initials are added before finals, so pool indexes 0..22 hold initials and 23..46 hold
        // finals until filtering shifts them.
        value.addAll(ResText.chinese_phonetic_shengmu);
        value.addAll(ResText.chinese_phonetic_yunmu);
        ArrayList<String[]> values = new ArrayList<String[]>();
        for (int i = 0; i < value.size(); i++) {
            // Compares differ with the key in slot 0 and drops every row that matches.
            if (!value.get(i)[0].equals(differ)) {
                values.add(value.get(i));
            }
        }
        // Same remove-after-pick loop as getLetters. A number above 46 (or above 47 when differ
        // matches no key) throws once the pool runs out.
        for (int i = 0; i < number; i++) {
            int r = (int) Math.floor(Math.random() * values.size());
            ChineseRandom.add(values.get(r));
            values.remove(r);
        }
        return ChineseRandom;
    }

    /**
     * Returns number distinct integers from 1 to 99 other than differ. The pool is 98 values when
     * differ is in that range and 99 otherwise. Example: number 2 with differ 50 might give [7,
     * 83].
     */
    public static ArrayList<Integer> getNumber(int number, int differ) {
        ArrayList<Integer> value = new ArrayList<Integer>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int i = 1; i < 100; i++) {
            if (i != differ) {
                values.add(i);
            }
        }
        for (int i = 0; i < number; i++) {
            int r = (int) Math.floor(Math.random() * values.size());
            value.add(values.get(r));
            values.remove(r);
        }
        return value;
    }

    /**
     * Same draw over 1..9. With differ 4 the pool is [1,2,3,5,6,7,8,9], so number can be at most 8
     * before get throws.
     */
    public static ArrayList<Integer> getNumberSimple(int number, int differ) {
        ArrayList<Integer> value = new ArrayList<Integer>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int i = 1; i < 10; i++) {
            if (i != differ) {
                values.add(i);
            }
        }
        for (int i = 0; i < number; i++) {
            int r = (int) Math.floor(Math.random() * values.size());
            value.add(values.get(r));
            values.remove(r);
        }
        return value;
    }

    /**
     * Same draw over 10..19: ten candidates, or nine if differ lies in that band.
     */
    public static ArrayList<Integer> getNumberMedium(int number, int differ) {
        ArrayList<Integer> value = new ArrayList<Integer>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int i = 10; i < 20; i++) {
            if (i != differ) {
                values.add(i);
            }
        }
        for (int i = 0; i < number; i++) {
            int r = (int) Math.floor(Math.random() * values.size());
            value.add(values.get(r));
            values.remove(r);
        }
        return value;
    }

    /**
     * Same draw over 20..99: eighty candidates, or seventy-nine if differ lies in that band;
     * unlike getNumber it never returns 1..19.
     */
    public static ArrayList<Integer> getNumberHardly(int number, int differ) {
        ArrayList<Integer> value = new ArrayList<Integer>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int i = 20; i < 100; i++) {
            if (i != differ) {
                values.add(i);
            }
        }
        for (int i = 0; i < number; i++) {
            int r = (int) Math.floor(Math.random() * values.size());
            value.add(values.get(r));
            values.remove(r);
        }
        return value;
    }

    /**
     * Returns length consecutive integers ending no higher than 9. Math.random()*(10-length) lies
     * in [0, 10-length), so ceil gives a start of 1..10-length, or 0 only if random returns
     * exactly 0. Example: length 3 gives a start in 1..7, and a start of 7 yields [7, 8, 9]. With
     * length 10 the factor is 0, the start is 0, and the run is 0..9.
     */
    public static ArrayList<Integer> getNumberSimpleOrder(int length) {
        int random = (int) Math.ceil(Math.random() * (10 - length));
        ArrayList<Integer> values = new ArrayList<Integer>();
        // The bound random + length with an inclusive start produces exactly length values.
        for (int i = random; i < random + length; i++) {
            values.add(i);
        }
        return values;
    }

    /**
     * Same start rule shifted up by 10, so runs lie in 11..19 (or start at 10 if random returns
     * exactly 0). Example: length 4 gives ceil over [0,6), a start in 11..16, and a start of 16
     * yields [16, 17, 18, 19].
     */
    public static ArrayList<Integer> getNumberMediumOrder(int length) {
        int random = ((int) Math.ceil(Math.random() * (10 - length))) + 10;
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int i = random; i < random + length; i++) {
            values.add(i);
        }
        return values;
    }

    /**
     * The start is 21..100-length, so the run never ends above 99. Example: length 5 gives ceil
     * over [0,75), a start in 21..95, and a start of 95 yields [95, 96, 97, 98, 99].
     */
    public static ArrayList<Integer> getNumberHardlyOrder(int length) {
        int random = ((int) Math.ceil(Math.random() * (80 - length))) + 20;
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int i = random; i < random + length; i++) {
            values.add(i);
        }
        return values;
    }
}
