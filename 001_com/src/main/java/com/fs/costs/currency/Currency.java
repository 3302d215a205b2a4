/*
 * Holds one currency value as a string, set once at construction.
 */
package com.fs.costs.currency;

public class Currency {
    private String currencyValue;

    public String getCurrencyValue() {
        return currencyValue;
    }

    public Currency(String currencyValue) {
        this.currencyValue = currencyValue;
    }
}
