/*
 * Parses, with Gson, a reply whose data object holds two arrays, LikeList and view, of short
 * product records. The top-level objectFromData reads the whole reply, and each nested class has
 * its own objectFromData for parsing a fragment of that shape. Keys must match the field names
 * letter for letter, including case, so LikeList and view are read only under those exact
 * spellings.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

import java.util.List;

public class SingleProductBean {

    private int code;
    /**
     * Null when data is absent, so check it before reading either list.
     */
    private DataBeanfind data;
    private String description;

    /**
     * A null argument yields null; malformed or mistyped input throws JsonSyntaxException.
     */
    public static SingleProductBean objectFromData(String str) {
        return new Gson().fromJson(str, SingleProductBean.class);
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanfind getData() {
        return this.data;
    }

    public void setData(DataBeanfind data) {
        this.data = data;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static class DataBeanfind {
        /**
         * Each array becomes an ArrayList of the declared element type in array order. An absent
         * key leaves null, while [] gives an empty list.
         */
        private List<LikeListBeanfind> LikeList;
        /**
         * This key starts with a lower-case v, unlike every other field here, and Gson will not
         * match View to it.
         */
        private List<ViewBeanfind> view;

        public static DataBeanfind objectFromData(String str) {
            return new Gson().fromJson(str, DataBeanfind.class);
        }

        public List<LikeListBeanfind> getLikeList() {
            return this.LikeList;
        }

        public void setLikeList(List<LikeListBeanfind> LikeList) {
            this.LikeList = LikeList;
        }

        public List<ViewBeanfind> getView() {
            return this.view;
        }

        public void setView(List<ViewBeanfind> view) {
            this.view = view;
        }

        /**
         * Smallest entry shape: an id, a name and one image string.
         */
        public static class ViewBeanfind {

            private int ID;
            private String Name;
            /**
             * A single string, with no splitting done here.
             */
            private String Images;

            public static ViewBeanfind objectFromData(String str) {
                return new Gson().fromJson(str, ViewBeanfind.class);
            }

            public int getID() {
                return this.ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return this.Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getImages() {
                return this.Images;
            }

            public void setImages(String Images) {
                this.Images = Images;
            }
        }

        /**
         * A listing summary with name, subtitle, price text, cover image and counters. It lacks
         * the content, brand and nested lists of the full product records.
         */
        public static class LikeListBeanfind {

            private int ID;
            private String Name;
            private String SubName;
            /**
             * Text, so a JSON number is kept as written rather than parsed.
             */
            private String Price;
            private String CoverImage;
            /**
             * IsVideo and IsCollect are booleans while IsGroup is an int, so a 1 sent for either
             * boolean, or true sent for IsGroup, makes fromJson throw.
             */
            private boolean IsVideo;
            private int IsGroup;
            private int ReadCount;
            private int SortIndex;
            private int PType;
            private boolean IsCollect;

            /**
             * Parses one entry object by itself.
             */
            public static LikeListBeanfind objectFromData(String str) {
                return new Gson().fromJson(str, LikeListBeanfind.class);
            }

            public int getID() {
                return this.ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return this.Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSubName() {
                return this.SubName;
            }

            public void setSubName(String SubName) {
                this.SubName = SubName;
            }

            public String getPrice() {
                return this.Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getCoverImage() {
                return this.CoverImage;
            }

            public void setCoverImage(String CoverImage) {
                this.CoverImage = CoverImage;
            }

            public boolean isIsVideo() {
                return this.IsVideo;
            }

            public void setIsVideo(boolean IsVideo) {
                this.IsVideo = IsVideo;
            }

            public int getIsGroup() {
                return this.IsGroup;
            }

            public void setIsGroup(int IsGroup) {
                this.IsGroup = IsGroup;
            }

            public int getReadCount() {
                return this.ReadCount;
            }

            public void setReadCount(int ReadCount) {
                this.ReadCount = ReadCount;
            }

            public int getSortIndex() {
                return this.SortIndex;
            }

            public void setSortIndex(int SortIndex) {
                this.SortIndex = SortIndex;
            }

            public int getPType() {
                return this.PType;
            }

            public void setPType(int PType) {
                this.PType = PType;
            }

            public boolean isIsCollect() {
                return this.IsCollect;
            }

            public void setIsCollect(boolean IsCollect) {
                this.IsCollect = IsCollect;
            }
        }
    }
}
