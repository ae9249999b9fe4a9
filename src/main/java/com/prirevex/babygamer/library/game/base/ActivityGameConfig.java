/*
 * Builds, once when the class is initialised, the menu trees of learning games for four subject
 * groups: numbers, letters, Chinese phonetics and goods. Each public static list holds one
 * GameGroupParam, whose title is a string resource and whose list holds the top-level
 * GameListParam entries. Each entry pairs a type string with a GamePaopertyParam that gives an
 * icon, a string-resource name and a style string. Where an entry offers choices, its body holds
 * child entries of the same type with -1 as the icon, up to three levels deep, and a null body
 * ends a branch. In every entry that has a body, the entry's own style repeats the style of its
 * first child, so a parent and the first leaf it leads to name the same style. The lists are
 * non-final public fields with mutable contents, so every reader shares the same objects.
 */
package com.prirevex.babygamer.library.game.base;

import com.prirevex.babygamer.library.R;

import java.util.ArrayList;

/**
 * Has no instance fields or methods; only its static nested types and static lists are used.
 */
public class ActivityGameConfig {

    /**
     * One node of a game tree: the label and icon to show, the style string it carries, and
     * optional children. The same type serves top-level games, category choices and difficulty
     * leaves.
     */
    public static class GamePaopertyParam {
        /**
         * Every entry built in this class passes the empty string here.
         */
        public String id;
        /**
         * An R.string resource id for the label, not the text itself.
         */
        public int name;
        /**
         * The style key. Leaves carry the concrete variant, and each parent repeats the key of its
         * first child. Suffixes differ between games (_middle in some, _medium in others, _hardly
         * for the top level), so copy an existing string exactly rather than building one from a
         * pattern.
         */
        public String style;
        /**
         * Child entries, or null for a leaf. No entry here is given an empty list, so null is the
         * only leaf marker used.
         */
        public ArrayList<GameListParam> body;
        /**
         * An R.drawable id for top-level entries; every child entry in this class passes -1
         * instead.
         */
        public int icon;

        /**
         * Parameters run id, icon, name, style, body, which is not the field order. Icon and name
         * are both ints, so passing them the wrong way round still compiles without error.
         */
        public GamePaopertyParam(String _id, int _icon, int _name, String _style, ArrayList<GameListParam> _body) {
            id = _id;
            name = _name;
            style = _style;
            body = _body;
            icon = _icon;
        }
    }

    /**
     * Pairs a type string with its property node. In every entry here a child repeats its parent's
     * type, so the type stays fixed while descending the tree and only the style and label change.
     */
    public static class GameListParam {
        /**
         * Game kind key. The same few keys recur across groups; "flip_even_bitmap" and
         * "puzzle_less_bitmap" appear in all four.
         */
        public String type;
        /**
         * Never null in the entries built here.
         */
        public GamePaopertyParam property;

        public GameListParam(String _type, GamePaopertyParam _property) {
            type = _type;
            property = _property;
        }
    }

    /**
     * Top of a tree: a heading plus the ordered top-level games under it. Each static list below
     * holds exactly one of these.
     */
    public static class GameGroupParam {
        /**
         * String resource id for the group heading, for example R.string.game_group_number.
         */
        public int title;
        /**
         * Top-level games, in the order they are added below.
         */
        public ArrayList<GameListParam> list;

        public GameGroupParam(int _title, ArrayList<GameListParam> _list) {
            title = _title;
            list = _list;
        }
    }

    /**
     * Number group with ten top-level games. Worked path:
     * list_number.get(0).list.get(0).property.body.get(2).property.style is
     * "style_dnowledge_number_hardly", labelled R.string.list_number_3. The double-brace form
     * creates an anonymous ArrayList subclass for each list, filled during class initialisation.
     */
    public static ArrayList<GameGroupParam> list_number = new ArrayList<GameGroupParam>() {{
        add(new GameGroupParam(R.string.game_group_number, new ArrayList<GameListParam>() {{
            // Two-level entry: the parent's style equals its first child's. The three children are
            // labelled R.string.list_number_1 to _3 rather than with the list_hard_level strings
            // used by the flip and puzzle games.
            add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", R.drawable.number_xuexi, R.string.dnowledge_list_details_style_dnowledge_number_title, "style_dnowledge_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_number_1, "style_dnowledge_number_simple", null)));
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_number_2, "style_dnowledge_number_middle", null)));
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_number_3, "style_dnowledge_number_hardly", null)));
            }})));
            // Index 1 of the number group. Its medium child ends in _medium, unlike the _middle
            // used by the learning entry above, so the suffix must be copied exactly.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.number_zhaoshuzi, R.string.hand_lift_bubble_click_yes_or_no_style_who_is_number_title, "style_who_is_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_1, "style_who_is_number_simple", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_2, "style_who_is_number_medium", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_3, "style_who_is_number_hardly", null)));
            }})));
            // Same three-child shape and _medium suffix as the previous entry, with add_or_sub
            // styles.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.number_jiajianfa, R.string.hand_lift_bubble_click_yes_or_no_style_add_or_sub_number_title, "style_add_or_sub_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_1, "style_add_or_sub_number_simple", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_2, "style_add_or_sub_number_medium", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_3, "style_add_or_sub_number_hardly", null)));
            }})));
            // Same shape again, with max_or_min styles. This type string now labels three
            // different top-level games, told apart only by style.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.number_bidaxiao, R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_title, "style_max_or_min_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_1, "style_max_or_min_number_simple", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_2, "style_max_or_min_number_medium", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_number_3, "style_max_or_min_number_hardly", null)));
            }})));
            // Another type, but the same number-labelled three levels and the same _medium middle
            // suffix.
            add(new GameListParam("drag_bubble_to_sort_paragraph", new GamePaopertyParam("", R.drawable.number_paixu, R.string.drag_bubble_to_sort_paragraph_style_sort_number_title, "style_sort_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("drag_bubble_to_sort_paragraph", new GamePaopertyParam("", -1, R.string.list_number_1, "style_sort_number_simple", null)));
                add(new GameListParam("drag_bubble_to_sort_paragraph", new GamePaopertyParam("", -1, R.string.list_number_2, "style_sort_number_medium", null)));
                add(new GameListParam("drag_bubble_to_sort_paragraph", new GamePaopertyParam("", -1, R.string.list_number_3, "style_sort_number_hardly", null)));
            }})));
            // Leaf at top level: its body is null, so this game has no sub-choices and its own
            // style is the only one it carries.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.number_shuyishu, R.string.hand_lift_bubble_click_yes_or_no_style_how_many_is_number_count_by_goods_title, "style_how_many_is_number_count_by_goods", null)));
            // Also a top-level leaf, sharing its type with the three bubble entries above.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.number_shuyishu2, R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_count_by_goods_title, "style_max_or_min_number_count_by_goods", null)));
            // Top-level leaf; this type appears again only in the letter group.
            add(new GameListParam("click_select_word_in_paragraph", new GamePaopertyParam("", R.drawable.number_xuanshuzi, R.string.click_select_word_in_paragraph_style_search_number_title, "style_search_number", null)));
            // Flip and puzzle entries label their children with R.string.list_hard_level_simple,
            // _middle and _hardly, and their styles use the matching three suffixes.
            add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", R.drawable.number_fanyifan, R.string.flip_even_bitmap_style_flip_number_title, "style_flip_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_flip_number_simple", null)));
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_flip_number_middle", null)));
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_flip_number_hardly", null)));
            }})));
            // Last number entry, index 9; same difficulty shape as the flip entry above.
            add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", R.drawable.number_pinyipin, R.string.puzzle_less_bitmap_style_puzzle_number_title, "style_puzzle_number_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_puzzle_number_simple", null)));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_puzzle_number_middle", null)));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_puzzle_number_hardly", null)));
            }})));
        }}));
    }};

    /**
     * Letter group with five top-level games; only the flip and puzzle entries have children, and
     * the other three are leaves.
     */
    public static ArrayList<GameGroupParam> list_letter = new ArrayList<GameGroupParam>() {{
        add(new GameGroupParam(R.string.game_group_letter, new ArrayList<GameListParam>() {{
            add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", R.drawable.letter_xuexi, R.string.dnowledge_list_details_style_dnowledge_english_letters_title, "style_dnowledge_english_letters", null)));
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.letter_zhaoyingwen, R.string.hand_lift_bubble_click_yes_or_no_style_who_is_letter_title, "style_who_is_letter", null)));
            add(new GameListParam("click_select_word_in_paragraph", new GamePaopertyParam("", R.drawable.letter_xuanzimu, R.string.click_select_word_in_paragraph_style_search_letter_title, "style_search_letters", null)));
            // Index 3 of the letter group; the parent style equals its first child's,
            // "style_flip_letter_simple".
            add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", R.drawable.letter_fanyifan, R.string.flip_even_bitmap_style_flip_letter_title, "style_flip_letter_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_flip_letter_simple", null)));
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_flip_letter_middle", null)));
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_flip_letter_hardly", null)));
            }})));
            // Index 4; same three difficulty leaves as the flip entry, under the puzzle type.
            add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", R.drawable.letter_pinyipin, R.string.puzzle_less_bitmap_style_puzzle_letter_title, "style_puzzle_letter_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_puzzle_letter_simple", null)));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_puzzle_letter_middle", null)));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_puzzle_letter_hardly", null)));
            }})));
        }}));
    }};

    /**
     * Chinese phonetic group with four top-level games.
     */
    public static ArrayList<GameGroupParam> list_chinese_phonetic = new ArrayList<GameGroupParam>() {{
        add(new GameGroupParam(R.string.game_group_chinese_phonetic, new ArrayList<GameListParam>() {{
            // Splits into two children named R.string.list_china_pinyin_shengmu and
            // R.string.list_china_pinyin_yunmu rather than into difficulty levels. The parent's
            // style repeats the shengmu child's.
            add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", R.drawable.pinyin_xuexi, R.string.dnowledge_list_details_style_dnowledge_china_pinyin_title, "style_dnowledge_china_pinyin_shengmu", new ArrayList<GameListParam>() {{
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_china_pinyin_shengmu, "style_dnowledge_china_pinyin_shengmu", null)));
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_china_pinyin_yunmu, "style_dnowledge_china_pinyin_yunmu", null)));
            }})));
            // Top-level leaf with no sub-choices.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.pinyin_zhaopinyin, R.string.hand_lift_bubble_click_yes_or_no_style_who_is_chinese_phonetic_title, "style_who_is_chinese_phonetic", null)));
            // Difficulty children follow the same simple, middle, hardly pattern used by flip
            // entries in the other groups.
            add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", R.drawable.pinyin_fanyifan, R.string.flip_even_bitmap_style_flip_chinese_phonetic_title, "style_flip_chinese_phonetic_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_flip_chinese_phonetic_simple", null)));
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_flip_chinese_phonetic_middle", null)));
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_flip_chinese_phonetic_hardly", null)));
            }})));
            // Last phonetic entry, index 3; same shape as the flip entry.
            add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", R.drawable.pinyin_pinyipin, R.string.puzzle_less_bitmap_style_puzzle_chinese_phonetic_title, "style_puzzle_chinese_phonetic_simple", new ArrayList<GameListParam>() {{
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_puzzle_chinese_phonetic_simple", null)));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_puzzle_chinese_phonetic_middle", null)));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_puzzle_chinese_phonetic_hardly", null)));
            }})));
        }}));
    }};

    /**
     * Goods group with five top-level games; every one has a body, and three of them go three
     * levels deep.
     */
    public static ArrayList<GameGroupParam> list_goods = new ArrayList<GameGroupParam>() {{
        add(new GameGroupParam(R.string.game_group_goods, new ArrayList<GameListParam>() {{
            // Children split by category (fruit, vegetable) and are leaves, so this entry offers
            // no difficulty choice.
            add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", R.drawable.wupin_xuexi, R.string.dnowledge_list_details_style_dnowledge_goods_title, "style_dnowledge_goods_fruit", new ArrayList<GameListParam>() {{
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_goods_fruit_title, "style_dnowledge_goods_fruit", null)));
                add(new GameListParam("dnowledge_list_details", new GamePaopertyParam("", -1, R.string.list_goods_vegetable_title, "style_dnowledge_goods_vegetable", null)));
            }})));
            // Same two-category, two-leaf shape as the learning entry, under the bubble type.
            add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", R.drawable.wupin_zhaowupin, R.string.hand_lift_bubble_click_yes_or_no_style_who_is_goods_title, "style_who_is_goods_fruit", new ArrayList<GameListParam>() {{
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_goods_fruit_title, "style_who_is_goods_fruit", null)));
                add(new GameListParam("hand_lift_bubble_click_yes_or_no", new GamePaopertyParam("", -1, R.string.list_goods_vegetable_title, "style_who_is_goods_vegetable", null)));
            }})));
            // Three-level entry: category node, then difficulty leaf. The first style is copied
            // down the first branch, so list_goods.get(0).list.get(2).property.style, its
            // body.get(0).property.style and that node's body.get(0).property.style all equal
            // "style_flip_goods_fruit_simple".
            add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", R.drawable.wupin_fanyifan, R.string.flip_even_bitmap_style_flip_goods_title, "style_flip_goods_fruit_simple", new ArrayList<GameListParam>() {{
                // A middle node: it has -1 for the icon like a leaf, but a non-null body.
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_goods_fruit_title, "style_flip_goods_fruit_simple", new ArrayList<GameListParam>() {{
                    add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_flip_goods_fruit_simple", null)));
                    add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_flip_goods_fruit_middle", null)));
                    add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_flip_goods_fruit_hardly", null)));
                }})));
                // The vegetable branch's own style matches its first leaf,
                // "style_flip_goods_vegetable_simple", not the fruit style of the top node.
                add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_goods_vegetable_title, "style_flip_goods_vegetable_simple", new ArrayList<GameListParam>() {{
                    add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_flip_goods_vegetable_simple", null)));
                    add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_flip_goods_vegetable_middle", null)));
                    add(new GameListParam("flip_even_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_flip_goods_vegetable_hardly", null)));
                }})));
            }})));
            // Same category-then-difficulty shape as the flip entry, under
            // "drag_bubble_to_select_goods", a type that appears only in this group.
            add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", R.drawable.wupin_duibi, R.string.drag_bubble_to_select_goods_style_select_goods_title, "style_select_goods_fruit_simple", new ArrayList<GameListParam>() {{
                // Fruit branch; its style repeats its first leaf,
                // "style_select_goods_fruit_simple".
                add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_goods_fruit_title, "style_select_goods_fruit_simple", new ArrayList<GameListParam>() {{
                    add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_select_goods_fruit_simple", null)));
                    add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_select_goods_fruit_middle", null)));
                    add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_select_goods_fruit_hardly", null)));
                }})));
                // Vegetable branch; as with flip, its style is its own first leaf's, not the
                // parent's.
                add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_goods_vegetable_title, "style_select_goods_vegetable_simple", new ArrayList<GameListParam>() {{
                    add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_select_goods_vegetable_simple", null)));
                    add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_select_goods_vegetable_middle", null)));
                    add(new GameListParam("drag_bubble_to_select_goods", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_select_goods_vegetable_hardly", null)));
                }})));
            }})));
            // Last goods entry, index 4. It keeps the three-level shape, and its children again
            // repeat the "puzzle_less_bitmap" type.
            add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", R.drawable.wupin_pinyipin, R.string.puzzle_less_bitmap_style_puzzle_goods_title, "style_puzzle_goods_fruit_simple", new ArrayList<GameListParam>() {{
                // The category nodes here hold three difficulty leaves each, so this entry has six
                // leaves in all.
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_goods_fruit_title, "style_puzzle_goods_fruit_simple", new ArrayList<GameListParam>() {{
                    add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_puzzle_goods_fruit_simple", null)));
                    add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_puzzle_goods_fruit_middle", null)));
                    add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_puzzle_goods_fruit_hardly", null)));
                }})));
                add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_goods_vegetable_title, "style_puzzle_goods_vegetable_simple", new ArrayList<GameListParam>() {{
                    add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_simple, "style_puzzle_goods_vegetable_simple", null)));
                    add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_middle, "style_puzzle_goods_vegetable_middle", null)));
                    add(new GameListParam("puzzle_less_bitmap", new GamePaopertyParam("", -1, R.string.list_hard_level_hardly, "style_puzzle_goods_vegetable_hardly", null)));
                }})));
            }})));
        }}));
    }};

}
