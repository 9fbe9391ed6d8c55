/*
 * Holds a status, a message and a list of tracking entries, each a time with its text.
 * TrackInfoBean is a non-static inner class, so creating an entry needs an enclosing
 * TrackListBean.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackListBean {
    public String state;
    public String status;
    public String message;
    public ArrayList<TrackInfoBean> data;
    /**
     * 轨迹详情
     */
    public class TrackInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String time;
        public String context;
    }
}
