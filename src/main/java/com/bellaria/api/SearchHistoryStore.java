/*
 * Keeps search history for all types as one LinkedList of SearchHistoryBean in BeanCache, newest
 * first. Each method loads the whole list afresh. getHistory filters it by type without saving,
 * while addHistory and removeHistory write the changed full list back.
 */
package com.bellaria.api;

import com.bellaria.bean.SearchHistoryBean;
import com.util.file.BeanCache;

import java.util.Iterator;
import java.util.LinkedList;

public class SearchHistoryStore {

    /**
     * 获取某个类型的搜索历史
     */
    public LinkedList<SearchHistoryBean> getHistory(int queryType) {
        LinkedList<SearchHistoryBean> dataBeen;
        // Entries of other types are removed only from this loaded copy. Nothing is saved, so the
        // stored list keeps every type.
        dataBeen = BeanCache.load(LinkedList.class, SearchHistoryBean.class);
        if (dataBeen == null) {
            dataBeen = new LinkedList<>();
        } else {
            //按type过滤
            Iterator<SearchHistoryBean> iterator = dataBeen.iterator();
            while (iterator.hasNext()) {
                SearchHistoryBean oldData = iterator.next();
                if (oldData.getType() != queryType) {
                    iterator.remove();
                }
            }
        }

        return dataBeen;
    }

    /**
     * 添加某个类型数据到搜索记录
     *
     * @param keywords 关键词
     * @param type     搜索类型
     */
    public void addHistory(String keywords, int type) throws Exception {
        SearchHistoryBean dataModel = new SearchHistoryBean();
        dataModel.setKeywords(keywords);
        dataModel.setType(type);
        LinkedList<SearchHistoryBean> dataBeen = BeanCache.load(LinkedList.class, SearchHistoryBean.class);
        if (dataBeen == null) {
            dataBeen = new LinkedList<>();
        }
        // Only the first entry's keywords are checked, whatever its type. With "cake" of type 1 at
        // the front, adding "cake" of type 2 changes nothing. Otherwise an equal older entry, as
        // SearchHistoryBean.equals decides, is removed so the keyword moves to the front instead
        // of repeating.
        if (!(dataBeen.size() > 0 && keywords.equals(dataBeen.getFirst().getKeywords()))) {
            //如果与上一次搜索不同
            dataBeen.remove(dataModel);
            // Adding at the front keeps the list ordered newest first.
            dataBeen.addFirst(dataModel);
            //保存
            BeanCache.save(dataBeen, SearchHistoryBean.class);
        }
    }

    public void removeHistory(int type) {
        LinkedList<SearchHistoryBean> dataBeen = BeanCache.load(LinkedList.class, SearchHistoryBean.class);
        if (dataBeen == null) {
            dataBeen = new LinkedList<>();
        }
        Iterator<SearchHistoryBean> iterator = dataBeen.iterator();
        while (iterator.hasNext()) {
            SearchHistoryBean oldData = iterator.next();
            if (oldData.getType() == type) {
                iterator.remove();
            }
        }
        // Saves even when nothing matched, writing an empty list if none was stored.
        BeanCache.save(dataBeen, SearchHistoryBean.class);
    }
}
