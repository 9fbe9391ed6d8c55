package com.bellaria.shopcart.holder;

/**
 * holder
 */
public interface ItemHolder {
}
