/*
 * Mirrors the reply's nesting: data holds an object whose TopicList is the array of topics, each
 * carrying its SpecialId, texts and cover image name as sent.
 */
package com.melvalix.activity.bean;

import java.util.List;

/**
 * The favourite topics: {code, description, data:{TopicList:[{SpecialId, Title, SubTitle,
 * CoverImage}]}}.
 */
public class TopicCollectionsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Capitalised to match the reply's key name.
         */
        private List<TopicListBean> TopicList;

        public List<TopicListBean> getTopicList() {
            return TopicList;
        }

        public static class TopicListBean {
            /**
             * An int, so it reads 0 where nothing has set it, rather than null.
             */
            private int SpecialId;
            private String Title;
            private String SubTitle;
            private String CoverImage;

            public int getSpecialId() {
                return SpecialId;
            }

            public String getTitle() {
                return Title;
            }

            public String getSubTitle() {
                return SubTitle;
            }

            public String getCoverImage() {
                return CoverImage;
            }
        }
    }
}
