/*
 * Parses, with Gson, a reply whose data key holds an array of product summaries. The top-level
 * objectFromData turns the whole reply into this object with a list of DateBeanfind entries.
 * DateBeanfind.objectFromData parses one entry alone. Each entry has the flat fields of a product,
 * with its three list-like keys kept as strings.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

import java.util.List;

public class SingleMoldBean {

    private int code;
    private String description;
    /**
     * Filled from a JSON array in array order. A JSON object under this key makes fromJson throw,
     * and an absent key leaves null rather than an empty list.
     */
    private List<DateBeanfind> data;

    /**
     * Returns null for a null argument; malformed text throws JsonSyntaxException.
     */
    public static SingleMoldBean objectFromData(String str) {
        return new Gson().fromJson(str, SingleMoldBean.class);
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<DateBeanfind> getData() {
        return this.data;
    }

    public void setData(List<DateBeanfind> data) {
        this.data = data;
    }

    /**
     * One summary. Getters and setters pass values through unchanged, so each read returns exactly
     * what was parsed or last set.
     */
    public static class DateBeanfind {

        private int ID;
        private String Name;
        private String SubName;
        /**
         * Text, not a number; a numeric JSON value is kept as its literal.
         */
        private String Price;
        private String PContent;
        private String CoverImage;
        private String TopicImage;
        private String SkipUrl;
        private int ReadCount;
        private int PType;
        private String Brands;
        private int SortIndex;
        private String KeyWords;
        /**
         * An int flag beside the boolean IsCollect, so a boolean here, or a number for IsCollect,
         * makes the parse throw.
         */
        private int IsGroup;
        private boolean IsCollect;
        /**
         * These three are Strings, so only a scalar value or null can be read into them; an array
         * or object under any of these keys makes fromJson throw.
         */
        private String ImageList;
        private String ModuleList;
        private String RelatedList;

        /**
         * Parses one summary object by itself, outside the data array.
         */
        public static DateBeanfind objectFromData(String str) {
            return new Gson().fromJson(str, DateBeanfind.class);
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

        public String getPContent() {
            return this.PContent;
        }

        public void setPContent(String PContent) {
            this.PContent = PContent;
        }

        public String getCoverImage() {
            return this.CoverImage;
        }

        public void setCoverImage(String CoverImage) {
            this.CoverImage = CoverImage;
        }

        public String getTopicImage() {
            return this.TopicImage;
        }

        public void setTopicImage(String TopicImage) {
            this.TopicImage = TopicImage;
        }

        public String getSkipUrl() {
            return this.SkipUrl;
        }

        public void setSkipUrl(String SkipUrl) {
            this.SkipUrl = SkipUrl;
        }

        public int getReadCount() {
            return this.ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }

        public int getPType() {
            return this.PType;
        }

        public void setPType(int PType) {
            this.PType = PType;
        }

        public String getBrands() {
            return this.Brands;
        }

        public void setBrands(String Brands) {
            this.Brands = Brands;
        }

        public int getSortIndex() {
            return this.SortIndex;
        }

        public void setSortIndex(int SortIndex) {
            this.SortIndex = SortIndex;
        }

        public String getKeyWords() {
            return this.KeyWords;
        }

        public void setKeyWords(String KeyWords) {
            this.KeyWords = KeyWords;
        }

        public int getIsGroup() {
            return this.IsGroup;
        }

        public void setIsGroup(int IsGroup) {
            this.IsGroup = IsGroup;
        }

        public boolean isIsCollect() {
            return this.IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        /**
         * Returns the raw string; any structure in it is left for the caller to parse.
         */
        public String getImageList() {
            return this.ImageList;
        }

        public void setImageList(String ImageList) {
            this.ImageList = ImageList;
        }

        public String getModuleList() {
            return this.ModuleList;
        }

        public void setModuleList(String ModuleList) {
            this.ModuleList = ModuleList;
        }

        public String getRelatedList() {
            return this.RelatedList;
        }

        public void setRelatedList(String RelatedList) {
            this.RelatedList = RelatedList;
        }
    }
}
