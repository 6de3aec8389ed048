/*
 * Holds one result row per data entry. Nothing in the class sets its fields except KeyWords, so
 * each holds what the parsed reply gave under the same name.
 */
package com.melvalix.activity.bean;

import java.util.List;

/**
 * Search results: {code, description, data:[{ID, Type, Title, SubTitle, Images, ReadCount,
 * TagName}]}. Type 1 is a topic, any other a product. KeyWords is filled in by the search screen.
 */
public class SearchResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Field names are spelled exactly as the reply's capitalised keys, so renaming one breaks its
     * link to that key.
     */
    public static class DataBean {
        private int ID;
        private int Type;
        private String Title;
        private String SubTitle;
        private String Images;
        private int ReadCount;
        private String TagName;
        /**
         * Not one of the reply's keys, so it stays null until setKeyWords is called.
         */
        private String KeyWords;

        public int getID() {
            return ID;
        }

        public int getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public String getImages() {
            return Images;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public String getTagName() {
            return TagName;
        }

        public String getKeyWords() {
            return KeyWords;
        }

        public void setKeyWords(String keyWords) {
            KeyWords = keyWords;
        }
    }
}
