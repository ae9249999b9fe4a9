/*
 * Calls getGoods over twenty rounds so that several draws are tried, and checks size, absence of
 * repeats and membership in the source list.
 */
package com.prirevex.babygamer.library.resourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

public class ResCartoonTest {

    @Test
    public void getGoodsDrawsCountDistinctRowsOfTheAskedType() {
        for (int round = 0; round < 20; round++) {
            ArrayList<String[]> fruit = ResCartoon.getGoods(13, ResCartoon.type_goods_fruit);
            ArrayList<String[]> vegetables = ResCartoon.getGoods(15, ResCartoon.type_goods_vegetable);
            assertEquals(13, fruit.size());
            assertEquals(15, vegetables.size());
            // String[] uses identity equality, so the HashSet counts distinct row objects, and
            // containsAll below needs the very rows held in goodsFruit and goodsVegetable.
            assertEquals(13, new HashSet<String[]>(fruit).size());
            assertEquals(15, new HashSet<String[]>(vegetables).size());
            assertTrue(ResCartoon.goodsFruit.containsAll(fruit));
            assertTrue(ResCartoon.goodsVegetable.containsAll(vegetables));
        }
    }
}
