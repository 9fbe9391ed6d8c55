/*
 * Wraps a TreeMap from Integer keys to String values in a Serializable bean, with a plain getter
 * and setter that store and return the same map reference.
 */
package com.bellaria.share.bean;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 序列化map
 */
public class SerializableTreeMap implements Serializable {


    private TreeMap<Integer,String> treeMap;

    public TreeMap<Integer, String> getTreeMap() {
        return treeMap;
    }

    public void setTreeMap(TreeMap<Integer, String> treeMap) {
        this.treeMap = treeMap;
    }
}
