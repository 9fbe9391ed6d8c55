/*
 * Holds an Integer-to-OrderDiscount map in a Serializable wrapper; serializing works only if the
 * map and every OrderDiscount in it are serializable. The setter stores the given reference as is.
 */
package com.util.framework;

import com.bellaria.bean.GoodsDetailsBean;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap3 implements Serializable {
    private Map<Integer, GoodsDetailsBean.OrderDiscount> discountMap;

    public Map<Integer, GoodsDetailsBean.OrderDiscount> getDiscountMap() {
        return discountMap;
    }

    public void setDiscountMap(Map<Integer, GoodsDetailsBean.OrderDiscount> discountMap) {
        this.discountMap = discountMap;
    }
}
