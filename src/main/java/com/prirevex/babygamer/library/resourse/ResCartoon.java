package com.prirevex.babygamer.library.resourse;

import java.util.ArrayList;

/**
 * Cartoon texts in the library cartoon format read by ShapeDataHelper.getDataCartoon:
 * [[w,h],[[seal],border,fill,join...],...]. A solid colour is [1,[[[0,RGB]],[alpha 0..1]]] and
 * [0,[]] means no colour. Joins use code 1 moveTo, 2 lineTo, 3 quadTo and 6 cubicTo, with
 * coordinates as fractions of the box measured from its centre (-0.5 to 0.5).
 * <p>
 * The art is a placeholder: each item is one closed solid shape in a colour of its own, drawn
 * in a square [100,100] box with no border. Shape 0 is the item's outline, which the
 * select-goods game reuses as the drop area.
 */
public class ResCartoon {

    /**
     * Only passed as the type argument of getGoods.
     */
    public static final int type_goods_fruit = 1;
    public static final int type_goods_vegetable = 2;

    // ---- fruits ----

    /**
     * Red apple with a dip at the stem, #E53935.
     */
    public static String fruitApple = "[[100,100],[[1],[0,[]],[1,[[[0,15022389]],[1]]],[1,0,-0.3],[6,0.15,-0.45,0.46,-0.4,0.45,-0.05],[6,0.44,0.3,0.2,0.48,0,0.4],[6,-0.2,0.48,-0.44,0.3,-0.45,-0.05],[6,-0.46,-0.4,-0.15,-0.45,0,-0.3],[2,0,-0.3]]]";

    /**
     * Yellow crescent, #FFEB3B.
     */
    public static String fruitBanana = "[[100,100],[[1],[0,[]],[1,[[[0,16771899]],[1]]],[1,-0.45,-0.15],[6,-0.35,0.4,0.3,0.45,0.45,-0.3],[6,0.2,0.15,-0.25,0.15,-0.45,-0.15],[2,-0.45,-0.15]]]";

    /**
     * Green ellipse, #8BC34A.
     */
    public static String fruitKiwifruit = "[[100,100],[[1],[0,[]],[1,[[[0,9159498]],[1]]],[1,0,-0.34],[6,0.232,-0.34,0.42,-0.188,0.42,0],[6,0.42,0.188,0.232,0.34,0,0.34],[6,-0.232,0.34,-0.42,0.188,-0.42,0],[6,-0.42,-0.188,-0.232,-0.34,0,-0.34]]]";

    /**
     * Violet bunch with bumpy edge, #7E57C2.
     */
    public static String fruitGrape = "[[100,100],[[1],[0,[]],[1,[[[0,8280002]],[1]]],[1,-0.3,-0.3],[3,-0.22,-0.397,-0.1,-0.36],[3,0.0,-0.43,0.1,-0.36],[3,0.22,-0.397,0.3,-0.3],[3,0.37,-0.19,0.3,-0.08],[3,0.301,0.064,0.18,0.14],[3,0.193,0.271,0.08,0.34],[3,0.0,0.41,-0.08,0.34],[3,-0.193,0.271,-0.18,0.14],[3,-0.301,0.064,-0.3,-0.08],[3,-0.37,-0.19,-0.3,-0.3]]]";

    /**
     * Pale pink round with a point on top, #F8BBD0.
     */
    public static String fruitPeach = "[[100,100],[[1],[0,[]],[1,[[[0,16301008]],[1]]],[1,0,-0.42],[6,0.1,-0.3,0.45,-0.35,0.45,0.02],[6,0.45,0.3,0.22,0.45,0,0.45],[6,-0.22,0.45,-0.45,0.3,-0.45,0.02],[6,-0.45,-0.35,-0.1,-0.3,0,-0.42],[2,0,-0.42]]]";

    /**
     * Amber oval with a zigzag crown, #FFB300.
     */
    public static String fruitPineapple = "[[100,100],[[1],[0,[]],[1,[[[0,16757504]],[1]]],[1,-0.12,-0.16],[2,-0.22,-0.42],[2,-0.06,-0.26],[2,0,-0.48],[2,0.06,-0.26],[2,0.22,-0.42],[2,0.12,-0.16],[6,0.25,-0.14,0.32,0,0.32,0.15],[6,0.32,0.35,0.18,0.47,0,0.47],[6,-0.18,0.47,-0.32,0.35,-0.32,0.15],[6,-0.32,0,-0.25,-0.14,-0.12,-0.16],[2,-0.12,-0.16]]]";

    /**
     * Dark pink ball with a small crown, #AD1457.
     */
    public static String fruitPomegranate = "[[100,100],[[1],[0,[]],[1,[[[0,11342935]],[1]]],[1,-0.1,-0.32],[2,-0.14,-0.45],[2,-0.04,-0.38],[2,0,-0.47],[2,0.04,-0.38],[2,0.14,-0.45],[2,0.1,-0.32],[6,0.3,-0.28,0.42,-0.12,0.42,0.05],[6,0.42,0.28,0.23,0.46,0,0.46],[6,-0.23,0.46,-0.42,0.28,-0.42,0.05],[6,-0.42,-0.12,-0.3,-0.28,-0.1,-0.32],[2,-0.1,-0.32]]]";

    /**
     * Orange circle, #FFA726.
     */
    public static String fruitOrange = "[[100,100],[[1],[0,[]],[1,[[[0,16754470]],[1]]],[1,0,-0.42],[6,0.232,-0.42,0.42,-0.232,0.42,0],[6,0.42,0.232,0.232,0.42,0,0.42],[6,-0.232,0.42,-0.42,0.232,-0.42,0],[6,-0.42,-0.232,-0.232,-0.42,0,-0.42]]]";

    /**
     * Lime pear, narrow top, #D4E157.
     */
    public static String fruitPear = "[[100,100],[[1],[0,[]],[1,[[[0,13951319]],[1]]],[1,0,-0.45],[6,0.12,-0.45,0.15,-0.3,0.16,-0.18],[6,0.18,-0.05,0.38,0.05,0.38,0.2],[6,0.38,0.38,0.2,0.47,0,0.47],[6,-0.2,0.47,-0.38,0.38,-0.38,0.2],[6,-0.38,0.05,-0.18,-0.05,-0.16,-0.18],[6,-0.15,-0.3,-0.12,-0.45,0,-0.45],[2,0,-0.45]]]";

    /**
     * Bright red berry, point down, #FF1744.
     */
    public static String fruitStrawberry = "[[100,100],[[1],[0,[]],[1,[[[0,16717636]],[1]]],[1,0,-0.32],[6,0.15,-0.42,0.45,-0.38,0.42,-0.12],[6,0.38,0.15,0.12,0.4,0,0.47],[6,-0.12,0.4,-0.38,0.15,-0.42,-0.12],[6,-0.45,-0.38,-0.15,-0.42,0,-0.32],[2,0,-0.32]]]";

    /**
     * Dark green oval, #2E7D32.
     */
    public static String fruitWatermelon = "[[100,100],[[1],[0,[]],[1,[[[0,3046706]],[1]]],[1,0,-0.37],[6,0.254,-0.37,0.46,-0.204,0.46,0],[6,0.46,0.204,0.254,0.37,0,0.37],[6,-0.254,0.37,-0.46,0.204,-0.46,0],[6,-0.46,-0.204,-0.254,-0.37,0,-0.37]]]";

    /**
     * Dark red ball with a stem, #B71C1C.
     */
    public static String fruitCherry = "[[100,100],[[1],[0,[]],[1,[[[0,12000284]],[1]]],[1,-0.05,-0.12],[2,0.16,-0.46],[2,0.22,-0.43],[2,0.05,-0.12],[6,0.22,-0.1,0.32,0.03,0.32,0.17],[6,0.32,0.35,0.18,0.47,0,0.47],[6,-0.18,0.47,-0.32,0.35,-0.32,0.17],[6,-0.32,0.03,-0.22,-0.1,-0.05,-0.12],[2,-0.05,-0.12]]]";

    /**
     * Dark yellow kidney shape, #F57F17.
     */
    public static String fruitMango = "[[100,100],[[1],[0,[]],[1,[[[0,16088855]],[1]]],[1,-0.3,-0.3],[6,-0.1,-0.46,0.3,-0.4,0.42,-0.05],[6,0.5,0.25,0.3,0.45,0.05,0.42],[6,-0.25,0.4,-0.45,0.2,-0.42,-0.05],[6,-0.4,-0.18,-0.36,-0.25,-0.3,-0.3],[2,-0.3,-0.3]]]";

    /**
     * Pale yellow oval, pointed ends, #FFF59D.
     */
    public static String fruitLemon = "[[100,100],[[1],[0,[]],[1,[[[0,16774557]],[1]]],[1,-0.47,0],[2,-0.4,-0.05],[6,-0.3,-0.35,0.3,-0.35,0.4,-0.05],[2,0.47,0],[2,0.4,0.05],[6,0.3,0.35,-0.3,0.35,-0.4,0.05],[2,-0.47,0]]]";


    // ---- vegetables ----

    /**
     * Orange cone, round top, #EF6C00.
     */
    public static String vegetableCarrot = "[[100,100],[[1],[0,[]],[1,[[[0,15690752]],[1]]],[1,-0.22,-0.38],[6,-0.22,-0.48,0.22,-0.48,0.22,-0.38],[2,0.03,0.48],[6,0.01,0.5,-0.01,0.5,-0.03,0.48],[2,-0.22,-0.38]]]";

    /**
     * Dark purple teardrop, #4A148C.
     */
    public static String vegetableEggplant = "[[100,100],[[1],[0,[]],[1,[[[0,4854924]],[1]]],[1,0,-0.45],[6,0.15,-0.45,0.12,-0.2,0.25,0.1],[6,0.35,0.35,0.2,0.47,0,0.47],[6,-0.2,0.47,-0.35,0.35,-0.25,0.1],[6,-0.12,-0.2,-0.15,-0.45,0,-0.45],[2,0,-0.45]]]";

    /**
     * Pale three-segment root, #FFE0B2.
     */
    public static String vegetableLotus = "[[100,100],[[1],[0,[]],[1,[[[0,16769202]],[1]]],[1,-0.45,0],[6,-0.45,-0.22,-0.2,-0.22,-0.15,-0.14],[6,-0.1,-0.2,0.1,-0.2,0.15,-0.14],[6,0.2,-0.22,0.45,-0.22,0.45,0],[6,0.45,0.22,0.2,0.22,0.15,0.14],[6,0.1,0.2,-0.1,0.2,-0.15,0.14],[6,-0.2,0.22,-0.45,0.22,-0.45,0],[2,-0.45,0]]]";

    /**
     * Beige cap on a stem, #BCAAA4.
     */
    public static String vegetableMushroom = "[[100,100],[[1],[0,[]],[1,[[[0,12364452]],[1]]],[1,-0.45,0],[6,-0.45,-0.28,-0.22,-0.42,0,-0.42],[6,0.22,-0.42,0.45,-0.28,0.45,0],[2,0.14,0],[2,0.16,0.38],[6,0.16,0.46,-0.16,0.46,-0.16,0.38],[2,-0.14,0],[2,-0.45,0]]]";

    /**
     * Pink round root with a tail, #F06292.
     */
    public static String vegetableRadish = "[[100,100],[[1],[0,[]],[1,[[[0,15753874]],[1]]],[1,0,-0.38],[6,0.25,-0.38,0.38,-0.2,0.38,0],[6,0.38,0.18,0.2,0.3,0.04,0.32],[2,0,0.48],[2,-0.04,0.32],[6,-0.2,0.3,-0.38,0.18,-0.38,0],[6,-0.38,-0.2,-0.25,-0.38,0,-0.38],[2,0,-0.38]]]";

    /**
     * Red-orange flattened ball, #D84315.
     */
    public static String vegetableTomato = "[[100,100],[[1],[0,[]],[1,[[[0,14172949]],[1]]],[1,0,-0.3],[6,0.2,-0.42,0.46,-0.3,0.46,0.02],[6,0.46,0.3,0.25,0.4,0,0.4],[6,-0.25,0.4,-0.46,0.3,-0.46,0.02],[6,-0.46,-0.3,-0.2,-0.42,0,-0.3],[2,0,-0.3]]]";

    /**
     * Green capsule, #43A047.
     */
    public static String vegetableCucumber = "[[100,100],[[1],[0,[]],[1,[[[0,4431943]],[1]]],[1,-0.32,-0.14],[2,0.32,-0.14],[6,0.397,-0.14,0.46,-0.077,0.46,0.0],[2,0.46,0.0],[6,0.46,0.077,0.397,0.14,0.32,0.14],[2,-0.32,0.14],[6,-0.397,0.14,-0.46,0.077,-0.46,0.0],[2,-0.46,0.0],[6,-0.46,-0.077,-0.397,-0.14,-0.32,-0.14]]]";

    /**
     * Pale green round head, wavy edge, #C5E1A5.
     */
    public static String vegetableCabbage = "[[100,100],[[1],[0,[]],[1,[[[0,12968357]],[1]]],[1,0.42,0.0],[3,0.418,0.136,0.34,0.247],[3,0.258,0.356,0.13,0.399],[3,0.0,0.439,-0.13,0.399],[3,-0.258,0.356,-0.34,0.247],[3,-0.418,0.136,-0.42,0.0],[3,-0.418,-0.136,-0.34,-0.247],[3,-0.258,-0.356,-0.13,-0.399],[3,-0.0,-0.439,0.13,-0.399],[3,0.258,-0.356,0.34,-0.247],[3,0.418,-0.136,0.42,0.0]]]";

    /**
     * Tan lumpy oval, #D7B377.
     */
    public static String vegetablePotato = "[[100,100],[[1],[0,[]],[1,[[[0,14136183]],[1]]],[1,-0.3,-0.26],[6,-0.05,-0.36,0.3,-0.32,0.42,-0.12],[6,0.5,0.05,0.4,0.26,0.2,0.3],[6,-0.05,0.36,-0.35,0.32,-0.43,0.1],[6,-0.48,-0.05,-0.42,-0.2,-0.3,-0.26],[2,-0.3,-0.26]]]";

    /**
     * Orange wide lobed ball with a stem, #E67E22.
     */
    public static String vegetablePumpkin = "[[100,100],[[1],[0,[]],[1,[[[0,15105570]],[1]]],[1,-0.04,-0.3],[2,-0.02,-0.44],[2,0.06,-0.44],[2,0.05,-0.3],[6,0.25,-0.38,0.46,-0.25,0.46,0.04],[6,0.46,0.32,0.25,0.42,0.1,0.38],[6,0.04,0.42,-0.04,0.42,-0.1,0.38],[6,-0.25,0.42,-0.46,0.32,-0.46,0.04],[6,-0.46,-0.25,-0.25,-0.38,-0.04,-0.3],[2,-0.04,-0.3]]]";

    /**
     * Golden upright ear, #FBC02D.
     */
    public static String vegetableCorn = "[[100,100],[[1],[0,[]],[1,[[[0,16498733]],[1]]],[1,0,-0.47],[6,0.2,-0.4,0.22,0.2,0.18,0.35],[6,0.15,0.46,-0.15,0.46,-0.18,0.35],[6,-0.22,0.2,-0.2,-0.4,0,-0.47],[2,0,-0.47]]]";

    /**
     * Light purple bulb, pointed top, #CE93D8.
     */
    public static String vegetableOnion = "[[100,100],[[1],[0,[]],[1,[[[0,13538264]],[1]]],[1,0,-0.47],[6,0.05,-0.3,0.4,-0.2,0.4,0.08],[6,0.4,0.3,0.2,0.42,0,0.42],[6,-0.2,0.42,-0.4,0.3,-0.4,0.08],[6,-0.4,-0.2,-0.05,-0.3,0,-0.47],[2,0,-0.47]]]";

    /**
     * Olive cloud top on a stalk, #558B2F.
     */
    public static String vegetableBroccoli = "[[100,100],[[1],[0,[]],[1,[[[0,5606191]],[1]]],[1,-0.1,0.05],[6,-0.35,0.12,-0.5,-0.1,-0.35,-0.22],[6,-0.38,-0.42,-0.12,-0.48,0,-0.38],[6,0.12,-0.48,0.38,-0.42,0.35,-0.22],[6,0.5,-0.1,0.35,0.12,0.1,0.05],[2,0.12,0.45],[2,-0.12,0.45],[2,-0.1,0.05]]]";

    /**
     * Bright green bell pepper, #00C853.
     */
    public static String vegetablePepper = "[[100,100],[[1],[0,[]],[1,[[[0,51283]],[1]]],[1,-0.05,-0.32],[2,-0.02,-0.46],[2,0.04,-0.46],[2,0.05,-0.32],[6,0.3,-0.38,0.42,-0.2,0.38,0.1],[6,0.35,0.38,0.2,0.46,0.12,0.4],[6,0.06,0.46,-0.06,0.46,-0.12,0.4],[6,-0.2,0.46,-0.35,0.38,-0.38,0.1],[6,-0.42,-0.2,-0.3,-0.38,-0.05,-0.32],[2,-0.05,-0.32]]]";

    /**
     * Lime pod, #AEEA00.
     */
    public static String vegetablePea = "[[100,100],[[1],[0,[]],[1,[[[0,11463168]],[1]]],[1,-0.47,0.05],[6,-0.3,-0.25,0.3,-0.25,0.47,-0.1],[6,0.3,0.22,-0.3,0.25,-0.47,0.05],[2,-0.47,0.05]]]";


    // ---- others, used by ResText.english_letters and ViewAudience ----

    /**
     * Brown dog face with two ears, #6D4C41.
     */
    public static String animalDog = "[[100,100],[[1],[0,[]],[1,[[[0,7162945]],[1]]],[1,-0.2,-0.32],[2,0.2,-0.32],[6,0.35,-0.45,0.48,-0.35,0.45,-0.1],[6,0.43,0.05,0.35,0.05,0.32,0],[6,0.32,0.3,0.18,0.45,0,0.45],[6,-0.18,0.45,-0.32,0.3,-0.32,0],[6,-0.35,0.05,-0.43,0.05,-0.45,-0.1],[6,-0.48,-0.35,-0.35,-0.45,-0.2,-0.32],[2,-0.2,-0.32]]]";

    /**
     * Grey horse head in profile with an ear and neck, #424242.
     */
    public static String animalZebra = "[[100,100],[[1],[0,[]],[1,[[[0,4342338]],[1]]],[1,-0.05,-0.46],[2,0.04,-0.3],[6,0.2,-0.28,0.32,-0.12,0.4,0.12],[6,0.46,0.28,0.42,0.4,0.3,0.42],[6,0.2,0.44,0.1,0.36,0.02,0.26],[6,-0.05,0.2,-0.12,0.22,-0.15,0.3],[2,-0.22,0.48],[2,-0.45,0.48],[6,-0.42,0.1,-0.32,-0.2,-0.14,-0.3],[2,-0.05,-0.46]]]";

    /**
     * Cardboard-coloured cube outline, #C68642.
     */
    public static String dailyBox = "[[100,100],[[1],[0,[]],[1,[[[0,13010498]],[1]]],[1,0,-0.45],[2,0.42,-0.25],[2,0.42,0.25],[2,0,0.45],[2,-0.42,0.25],[2,-0.42,-0.25],[2,0,-0.45]]]";

    /**
     * Indigo head and shoulders, #5C6BC0.
     */
    public static String audience = "[[100,100],[[1],[0,[]],[1,[[[0,6056896]],[1]]],[1,-0.08,-0.02],[6,-0.22,-0.06,-0.22,-0.44,0,-0.44],[6,0.22,-0.44,0.22,-0.06,0.08,-0.02],[6,0.3,0.02,0.42,0.15,0.42,0.45],[2,-0.42,0.45],[6,-0.42,0.15,-0.3,0.02,-0.08,-0.02],[2,-0.08,-0.02]]]";


    /**
     * Board backgrounds for the caption boards. Each has two shapes: shape 0 is the board and
     * shape 1 the inner panel. Callers drop the borders, fill shape 0 white and tint shape 1, and
     * draw the board into 0.8 of their view, ignoring the ratio.
     */
    public static ArrayList<String> whiteBoards = new ArrayList<String>() {
        {
            add("[[100,100],[[1],[0,[]],[1,[[[0,16777215]],[1]]],[1,-0.42,-0.5],[2,0.42,-0.5],[6,0.464,-0.5,0.5,-0.464,0.5,-0.42],[2,0.5,0.42],[6,0.5,0.464,0.464,0.5,0.42,0.5],[2,-0.42,0.5],[6,-0.464,0.5,-0.5,0.464,-0.5,0.42],[2,-0.5,-0.42],[6,-0.5,-0.464,-0.464,-0.5,-0.42,-0.5]],[[1],[0,[]],[1,[[[0,14938877]],[1]]],[1,-0.39,-0.45],[2,0.39,-0.45],[6,0.423,-0.45,0.45,-0.423,0.45,-0.39],[2,0.45,0.39],[6,0.45,0.423,0.423,0.45,0.39,0.45],[2,-0.39,0.45],[6,-0.423,0.45,-0.45,0.423,-0.45,0.39],[2,-0.45,-0.39],[6,-0.45,-0.423,-0.423,-0.45,-0.39,-0.45]]]");
            add("[[100,100],[[1],[0,[]],[1,[[[0,16777215]],[1]]],[1,-0.3,-0.5],[2,0.3,-0.5],[6,0.41,-0.5,0.5,-0.41,0.5,-0.3],[2,0.5,0.3],[6,0.5,0.41,0.41,0.5,0.3,0.5],[2,-0.3,0.5],[6,-0.41,0.5,-0.5,0.41,-0.5,0.3],[2,-0.5,-0.3],[6,-0.5,-0.41,-0.41,-0.5,-0.3,-0.5]],[[1],[0,[]],[1,[[[0,16774112]],[1]]],[1,-0.29,-0.44],[2,0.29,-0.44],[6,0.373,-0.44,0.44,-0.373,0.44,-0.29],[2,0.44,0.29],[6,0.44,0.373,0.373,0.44,0.29,0.44],[2,-0.29,0.44],[6,-0.373,0.44,-0.44,0.373,-0.44,0.29],[2,-0.44,-0.29],[6,-0.44,-0.373,-0.373,-0.44,-0.29,-0.44]]]");
        }
    };

    // The tables must come after the constants above: static fields are set in text order, so
    // an earlier table would hold nulls.

    /**
     * Each row is {cartoon, simplified Chinese name, traditional Chinese name, English name}. The
     * English name is the match key in the drag game, so it must be unique. The knowledge list
     * shows the first 12 rows, and getGoods is asked for up to 13.
     */
    public static ArrayList<String[]> goodsFruit = new ArrayList<String[]>() {
        {
            add(new String[]{fruitApple, "苹果", "蘋果", "Apple"});
            add(new String[]{fruitBanana, "香蕉", "香蕉", "Banana"});
            add(new String[]{fruitKiwifruit, "猕猴桃", "奇異果", "Kiwifruit"});
            add(new String[]{fruitGrape, "葡萄", "葡萄", "Grape"});
            add(new String[]{fruitPeach, "桃子", "桃子", "Peach"});
            add(new String[]{fruitPineapple, "菠萝", "鳳梨", "Pineapple"});
            add(new String[]{fruitPomegranate, "石榴", "石榴", "Pomegranate"});
            add(new String[]{fruitOrange, "橙子", "柳橙", "Orange"});
            add(new String[]{fruitPear, "梨", "梨", "Pear"});
            add(new String[]{fruitStrawberry, "草莓", "草莓", "Strawberry"});
            add(new String[]{fruitWatermelon, "西瓜", "西瓜", "Watermelon"});
            add(new String[]{fruitCherry, "樱桃", "櫻桃", "Cherry"});
            add(new String[]{fruitMango, "芒果", "芒果", "Mango"});
            add(new String[]{fruitLemon, "柠檬", "檸檬", "Lemon"});
        }
    };

    /**
     * Same row layout as goodsFruit. The knowledge list shows the first 15 rows, and getGoods is
     * asked for up to 15.
     */
    public static ArrayList<String[]> goodsVegetable = new ArrayList<String[]>() {
        {
            add(new String[]{vegetableCarrot, "胡萝卜", "胡蘿蔔", "Carrot"});
            add(new String[]{vegetableEggplant, "茄子", "茄子", "Eggplant"});
            add(new String[]{vegetableLotus, "莲藕", "蓮藕", "Lotus root"});
            add(new String[]{vegetableMushroom, "蘑菇", "蘑菇", "Mushroom"});
            add(new String[]{vegetableRadish, "萝卜", "蘿蔔", "Radish"});
            add(new String[]{vegetableTomato, "西红柿", "番茄", "Tomato"});
            add(new String[]{vegetableCucumber, "黄瓜", "黃瓜", "Cucumber"});
            add(new String[]{vegetableCabbage, "卷心菜", "高麗菜", "Cabbage"});
            add(new String[]{vegetablePotato, "土豆", "馬鈴薯", "Potato"});
            add(new String[]{vegetablePumpkin, "南瓜", "南瓜", "Pumpkin"});
            add(new String[]{vegetableCorn, "玉米", "玉米", "Corn"});
            add(new String[]{vegetableOnion, "洋葱", "洋蔥", "Onion"});
            add(new String[]{vegetableBroccoli, "西兰花", "青花菜", "Broccoli"});
            add(new String[]{vegetablePepper, "青椒", "青椒", "Green pepper"});
            add(new String[]{vegetablePea, "豌豆", "豌豆", "Pea"});
        }
    };

    /**
     * Picks count distinct rows in random order from goodsFruit (type_goods_fruit) or
     * goodsVegetable (type_goods_vegetable); any other type draws from goodsFruit. The rows are
     * the same array objects held in the tables.
     */
    public static ArrayList<String[]> getGoods(int count, int type) {
        ArrayList<String[]> goodsRandom = new ArrayList<String[]>();
        ArrayList<String[]> goodsTemp = new ArrayList<String[]>();
        if (type == type_goods_vegetable) {
            goodsTemp.addAll(goodsVegetable);
        } else {
            goodsTemp.addAll(goodsFruit);
        }
        // count must not exceed the table size (14 fruits, 15 vegetables). Once the copy is empty,
        // get(0) throws IndexOutOfBoundsException. A count of zero or less returns an empty list.
        for (int i = 0; i < count; i++) {
            // Math.random() is below 1, so the index is in 0..size-1. Removing the picked row
            // makes the draw without replacement, so no row repeats.
            int r = (int) Math.floor(Math.random() * goodsTemp.size());
            goodsRandom.add(goodsTemp.get(r));
            goodsTemp.remove(r);
        }
        return goodsRandom;
    }
}
