package com.belbetor.sdk;

/**
 * One product of a product query (the listener's onProductQueryResult).
 */
public class BelbeTorProductQueryResult {
}
