/*
 * Stores one search keyword and its category type in the t_search_history table, and defines value
 * equality over id, keywords and type together.
 */
package com.bellaria.bean;

import com.util.sql.annotation.Column;
import com.util.sql.annotation.Id;
import com.util.sql.annotation.Table;

import java.io.Serializable;

/**
 * 搜索历史
 */
@Table(name = "t_search_history")
public class SearchHistoryBean implements Serializable {
    private static final long serialVersionUID = 3043266935544884689L;

    /**
     * Unlike OrderBean, Id is given no autoIncrement argument here, and a bean built with the
     * two-argument constructor starts with id 0.
     */
    @Column(name = "_id")
    @Id
    private int id;
    private String keywords;
    private int type = 0;// 0名人商城，1假日头条

    public SearchHistoryBean() {
    }


    /**
     * id is left at 0, so two beans built from the same keywords and type stay equal until one of
     * them receives a stored id.
     */
    public SearchHistoryBean(String keywords, int type) {
        super();
        this.keywords = keywords;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * hashCode uses the same three fields as equals, so equal beans hash alike; for id 0, null
     * keywords and type 0, it goes 31, then 961, then 29791.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        result = prime * result
                + ((keywords == null) ? 0 : keywords.hashCode());
        result = prime * result + type;
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SearchHistoryBean other = (SearchHistoryBean) obj;
        if (id != other.id)
            return false;
        // Two null keywords count as equal, while a null and a non-null never do.
        if (keywords == null) {
            if (other.keywords != null)
                return false;
        } else if (!keywords.equals(other.keywords))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

}
