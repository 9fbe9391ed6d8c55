/*
 * Holds an Integer-to-Integer map in a Serializable wrapper; serializing works only if the
 * assigned map is serializable.
 */
package com.util.framework;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
  
    private Map<Integer, Integer> intMap;  
  
    public Map<Integer, Integer> getIntMap() {  
        return intMap;  
    }  
  
    public void setIntMap(Map<Integer, Integer> intMap) {  
        this.intMap = intMap;  
    }  
  
  
}
