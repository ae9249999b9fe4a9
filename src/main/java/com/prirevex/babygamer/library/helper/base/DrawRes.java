/*
 * Pairs one cartoon's drawing data with its name in three languages.
 */
package com.prirevex.babygamer.library.helper.base;

public class DrawRes {
    public String english;    // 属性名称(公用)
    public String chinese_cn; // 属性名称(简体中文)
    public String chinese_tw; // 属性名称(繁体中文)
    public DrawCartoon data;  // 属性数据(公用)
}
