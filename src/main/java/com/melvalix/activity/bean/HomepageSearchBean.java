/*
 * Keeps only the list of hot words from the reply; code and description have no field here and are
 * dropped.
 */
package com.melvalix.activity.bean;

import java.util.List;

/**
 * Hot search words: {code, description, data:[{HotName}]}.
 */
public class HomepageSearchBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String HotName;

        public String getHotName() {
            return HotName;
        }
    }
}
