/*
 * Immutable pair set once in the constructor; only the amount is exposed through a getter.
 */
package com.teldaren.com.ui.livingroom.bean;

/**
 * One lucky-reward win waiting to be animated: the amount shown and how many rewards made it.
 */
public class LuckyRewardModel {

    private int amount;
    private int count;

    public LuckyRewardModel(int amount, int count) {
        this.amount = amount;
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }
}
