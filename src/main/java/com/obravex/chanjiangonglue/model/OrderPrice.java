/*
 * Wraps a single PriceMapModel, which is null when absent.
 */
package com.obravex.chanjiangonglue.model;

/** The prices of a rental order. */
public class OrderPrice {
    private PriceMapModel priceMap;

    public PriceMapModel getPriceMap() { return priceMap; }
}
