/*
 * Picks an index at random, with each index's chance proportional to its weight; the constructor
 * totals the weights once.
 */
package com.garmerex.blast;

/**
 * 权重算法
 * <p>
 * 以int[]设置各元素权重,元素下标有初始权值weights[i].
 * 随机生成[0,每项权值和) 的数，按序累加权值，一旦
 * 随机数小于累加值即返回目标元素,
 * <p>
 */
public class AdWeight {

    private int mWeights[];
    private int mSum = 0;//总权值和

    public AdWeight(int[] weights) {
        this.mWeights = weights;

        for (int weight : mWeights) {
            mSum+=weight;
        }
    }

    /**
     * 获取加权随机值
     * @return 返回weights下标
     */
    public int nextRondom() {
        int random = RandomUtil.getRandom(mSum);
        int sum = 0;
        for (int i = 0; i < mWeights.length; i++) {
            sum+=mWeights[i];
            // With weights {100, 100} the total is 200, and a draw of 150 passes index 0 (running
            // sum 100) and stops at index 1 (running sum 200).
            if(random<sum){
                return i;
            }
        }
        return mWeights.length-1;
    }
}
