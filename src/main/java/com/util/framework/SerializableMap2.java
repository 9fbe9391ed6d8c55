/*
 * Holds an Integer-to-String map in a Serializable wrapper; serializing works only if the assigned
 * map implementation is serializable.
 */
package com.util.framework;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap2 implements Serializable {  
	   
    private Map<Integer, String> stringMap;  
  
    public Map<Integer, String> getStringMap() {  
        return stringMap;  
    }  
  
    public void setStringMap(Map<Integer, String> stringMap) {  
        this.stringMap = stringMap;  
    }  
  
}
