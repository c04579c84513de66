/*
 * Exposes a transfer amount and a value, both as generic Numbers.
 */
package com.lorsatra.puchar.shared;

public interface IPoints {

    Number getTransfer();

    Number getValue();
}
