/*
 * Two equal banner weights, so AdWeight would draw each index half the time.
 */
package com.garmerex.blast;

public class Constants {
    //横幅权重值
    public static final int[] BANNER_WEIGHT = {100, 100};
}
