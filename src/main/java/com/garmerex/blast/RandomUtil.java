/*
 * Returns 0 to bound-1 from one shared Random; bound must be positive.
 */
package com.garmerex.blast;

import java.util.Random;

public class RandomUtil {

    private static final Random random=new Random();

    public static int getRandom(int bound){
        return random.nextInt(bound);
    }
}
