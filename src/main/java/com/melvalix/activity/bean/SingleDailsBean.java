/*
 * Parses a reply of an int status, a message and one product record with its image entries, using
 * Gson. Each level has its own objectFromData that builds a new Gson and calls fromJson with that
 * class. The top level takes the whole reply, while the nested ones take just the matching
 * fragment. Gson binds keys to field names exactly, leaves missing keys at 0, false or null,
 * ignores unknown keys, and throws JsonSyntaxException on malformed text or a type it cannot
 * convert. None of these classes is Serializable.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

import java.util.List;

public class SingleDailsBean {

    private int code;
    private String description;
    /**
     * Null when the reply has no data key or sets it to null.
     */
    private DataBeanfind data;

    /**
     * A null argument yields null rather than an exception, so check the result before calling
     * getCode. Because a fresh Gson is made each call, no settings carry over between parses.
     */
    public static SingleDailsBean objectFromData(String str) {
        return new Gson().fromJson(str, SingleDailsBean.class);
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

    public DataBeanfind getData() {
        return this.data;
    }

    public void setData(DataBeanfind data) {
        this.data = data;
    }

    public static class DataBeanfind {

        private int ID;
        private String Name;
        private String SubName;
        /**
         * A JSON number here is kept as its literal text, so 12.50 arrives as the string 12.50
         * with its trailing zero intact.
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
         * Gson fills a boolean only from true/false or the strings true and false; a numeric 1 or
         * 0 under this key makes the whole parse throw.
         */
        private boolean IsCollect;
        /**
         * Gson reads the element type from the declared generic, so each array entry becomes an
         * ImageListBeanfind inside an ArrayList, in array order.
         */
        private List<ImageListBeanfind> ImageList;
        /**
         * With a wildcard element type, Gson stores raw values: objects become maps, arrays become
         * lists, numbers become Double and strings stay String. Callers must cast each entry
         * themselves.
         */
        private List<?> RelatedList;

        /**
         * Parses a bare product object, without the surrounding code and description wrapper,
         * using the same field rules as the full reply.
         */
        public static DataBeanfind objectFromData(String str) {
            return new Gson().fromJson(str, DataBeanfind.class);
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

        public boolean isIsCollect() {
            return this.IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        /**
         * Returns the parsed list itself, or null if the key was absent.
         */
        public List<ImageListBeanfind> getImageList() {
            return this.ImageList;
        }

        public void setImageList(List<ImageListBeanfind> ImageList) {
            this.ImageList = ImageList;
        }

        public List<?> getRelatedList() {
            return this.RelatedList;
        }

        public void setRelatedList(List<?> RelatedList) {
            this.RelatedList = RelatedList;
        }

        /**
         * Same five fields as ProductBean's ImageListBean, in a different order, which Gson's
         * name-based binding ignores. The two classes are not interchangeable in Java, so values
         * must be copied across field by field.
         */
        public static class ImageListBeanfind {

            private int ID;
            private int ProductId;
            private int GoodsTopicId;
            private String Images;
            private String Videos;

            /**
             * Parses a single image entry object on its own.
             */
            public static ImageListBeanfind objectFromData(String str) {
                return new Gson().fromJson(str, ImageListBeanfind.class);
            }

            public int getID() {
                return this.ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getProductId() {
                return this.ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public int getGoodsTopicId() {
                return this.GoodsTopicId;
            }

            public void setGoodsTopicId(int GoodsTopicId) {
                this.GoodsTopicId = GoodsTopicId;
            }

            public String getImages() {
                return this.Images;
            }

            public void setImages(String Images) {
                this.Images = Images;
            }

            public String getVideos() {
                return this.Videos;
            }

            public void setVideos(String Videos) {
                this.Videos = Videos;
            }
        }
    }
}
