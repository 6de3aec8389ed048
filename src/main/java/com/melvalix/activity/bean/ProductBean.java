/*
 * Holds a product response: an int status, a message and one product record, which in turn carries
 * lists of media entries, content sections and related products, each modelled by a nested static
 * class. Every class in the tree implements Serializable, so a whole response can be written with
 * Java serialization as long as the lists it holds are serializable too. No parsing helper is
 * declared here, so values arrive through the setters or by direct field binding. Nothing is
 * validated, so unset ints read 0, booleans false and references null.
 */
package com.melvalix.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping any field in this class or its nested classes makes previously serialized
 * copies fail to load with InvalidClassException.
 */
public class ProductBean implements Serializable {

    /**
     * Status value of the response; this class attaches no meaning to it, so callers decide which
     * values mean success before using data.
     */
    private int code;
    private String description;
    /**
     * Null until set, so every read of a product field has to check this first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One product record. Field names keep their capitalised spelling because any mapper that
     * binds keys to field names verbatim, as Gson does by default, would leave a renamed field at
     * its default without any error.
     */
    public static class DataBean implements Serializable {

        private int ID;
        private String Name;
        private String SubName;
        /**
         * Price is kept as text, so no number parsing, rounding or currency handling happens here;
         * convert it before comparing or adding prices.
         */
        private String Price;
        private String PContent;
        /**
         * Image references are plain strings with no format check; they may be null or empty.
         */
        private String CoverImage;
        private String TopicImage;
        /**
         * Stored as given; no URL parsing happens, so a malformed value only fails where it is
         * used.
         */
        private String SkipUrl;
        /**
         * A plain int with no range check, so a negative count is stored as given.
         */
        private int ReadCount;
        private int PType;
        private String Brands;
        private int SortIndex;
        private String KeyWords;
        /**
         * An int, while IsCollect and IsVideo below are booleans, so a source value for this field
         * must be numeric and those two must be true/false.
         */
        private int IsGroup;
        /**
         * Both flags default to false, so a missing value cannot be told apart from an explicit
         * false.
         */
        private boolean IsCollect;
        private boolean IsVideo;
        private String ShareUrl;
        /**
         * The three lists are part of the serialized state. writeObject fails with
         * NotSerializableException unless the List implementation itself is serializable, as
         * ArrayList is; each element type here is already Serializable.
         */
        private List<ImageListBean> ImageList;
        private List<ModuleListBean> ModuleList;
        private List<RelatedListBean> RelatedList;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSubName() {
            return SubName;
        }

        public void setSubName(String SubName) {
            this.SubName = SubName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getPContent() {
            return PContent;
        }

        public void setPContent(String PContent) {
            this.PContent = PContent;
        }

        public String getCoverImage() {
            return CoverImage;
        }

        public void setCoverImage(String CoverImage) {
            this.CoverImage = CoverImage;
        }

        public String getTopicImage() {
            return TopicImage;
        }

        public void setTopicImage(String TopicImage) {
            this.TopicImage = TopicImage;
        }

        public String getSkipUrl() {
            return SkipUrl;
        }

        public void setSkipUrl(String SkipUrl) {
            this.SkipUrl = SkipUrl;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }

        public int getPType() {
            return PType;
        }

        public void setPType(int PType) {
            this.PType = PType;
        }

        public String getBrands() {
            return Brands;
        }

        public void setBrands(String Brands) {
            this.Brands = Brands;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int SortIndex) {
            this.SortIndex = SortIndex;
        }

        public String getKeyWords() {
            return KeyWords;
        }

        public void setKeyWords(String KeyWords) {
            this.KeyWords = KeyWords;
        }

        public int getIsGroup() {
            return IsGroup;
        }

        public void setIsGroup(int IsGroup) {
            this.IsGroup = IsGroup;
        }

        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        public boolean isIsVideo() {
            return IsVideo;
        }

        public void setIsVideo(boolean IsVideo) {
            this.IsVideo = IsVideo;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        /**
         * Returns the stored reference, not a copy, so changes made through the result alter this
         * bean. It is null when never set.
         */
        public List<ImageListBean> getImageList() {
            return ImageList;
        }

        /**
         * Keeps the caller's list as is, so later changes by the caller show up here and in
         * anything serialized afterwards.
         */
        public void setImageList(List<ImageListBean> ImageList) {
            this.ImageList = ImageList;
        }

        public List<ModuleListBean> getModuleList() {
            return ModuleList;
        }

        public void setModuleList(List<ModuleListBean> ModuleList) {
            this.ModuleList = ModuleList;
        }

        public List<RelatedListBean> getRelatedList() {
            return RelatedList;
        }

        /**
         * Entries are RelatedListBean, a flat record rather than a DataBean, so they cannot be
         * handed to code that expects DataBean.
         */
        public void setRelatedList(List<RelatedListBean> RelatedList) {
            this.RelatedList = RelatedList;
        }

        /**
         * One media entry. It points back to its owners only through the int ids, and nothing
         * checks that ProductId matches the enclosing record's ID.
         */
        public static class ImageListBean implements Serializable {

            private int ID;
            private int GoodsTopicId;
            private int ProductId;
            private String Images;
            /**
             * Images and Videos are single strings, each set, empty or null independently; nothing
             * here decides which one a caller should show.
             */
            private String Videos;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getImages() {
                return Images;
            }

            public void setImages(String Images) {
                this.Images = Images;
            }

            public String getVideos() {
                return Videos;
            }

            public void setVideos(String Videos) {
                this.Videos = Videos;
            }


            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public int getGoodsTopicId() {
                return GoodsTopicId;
            }

            public void setGoodsTopicId(int GoodsTopicId) {
                this.GoodsTopicId = GoodsTopicId;
            }
        }

        /**
         * One content section: a title, three text parts, an image reference with its width and
         * height, and an int style selector.
         */
        public static class ModuleListBean implements Serializable {

            private int ID;
            private int ProductId;
            private String ModuleTitle;
            private String ModuleContentOne;
            private String ModuleContentTwo;
            private String ModuleImage;
            private String ModuleContentThree;
            /**
             * No allowed range is defined here, and an absent value reads as 0, so a caller
             * switching on it needs a default branch.
             */
            private int ModuleStyle;
            /**
             * Width and height both read 0 when absent, so guard before dividing. For a 300 by 200
             * image, (float) 200 / 300 gives about 0.667, while plain int division 200 / 300 gives
             * 0.
             */
            private int ImageWidth;
            private int ImageHeight;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public String getModuleContentOne() {
                return ModuleContentOne;
            }

            public void setModuleContentOne(String ModuleContentOne) {
                this.ModuleContentOne = ModuleContentOne;
            }

            public String getModuleTitle() {
                return ModuleTitle;
            }

            public void setModuleTitle(String ModuleTitle) {
                this.ModuleTitle = ModuleTitle;
            }

            public String getModuleContentTwo() {
                return ModuleContentTwo;
            }

            public void setModuleContentTwo(String ModuleContentTwo) {
                this.ModuleContentTwo = ModuleContentTwo;
            }

            public String getModuleImage() {
                return ModuleImage;
            }

            public void setModuleImage(String ModuleImage) {
                this.ModuleImage = ModuleImage;
            }

            public String getModuleContentThree() {
                return ModuleContentThree;
            }

            public void setModuleContentThree(String ModuleContentThree) {
                this.ModuleContentThree = ModuleContentThree;
            }

            public int getModuleStyle() {
                return ModuleStyle;
            }

            public void setModuleStyle(int ModuleStyle) {
                this.ModuleStyle = ModuleStyle;
            }

            public int getImageWidth() {
                return ImageWidth;
            }

            public void setImageWidth(int ImageWidth) {
                this.ImageWidth = ImageWidth;
            }

            public int getImageHeight() {
                return ImageHeight;
            }

            public void setImageHeight(int ImageHeight) {
                this.ImageHeight = ImageHeight;
            }
        }

        /**
         * Same fields as DataBean, but ImageList, ModuleList and RelatedList are Strings. A
         * related product therefore carries no nested beans, and the tree ends at this level.
         */
        public static class RelatedListBean implements Serializable {
            private int ID;
            private String Name;
            private String SubName;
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
            private int IsGroup;
            private boolean IsCollect;
            private boolean IsVideo;
            private String ShareUrl;
            /**
             * A mapper can store only a scalar here; an array or object under these three keys
             * cannot be placed in a String field.
             */
            private String ImageList;
            private String ModuleList;
            private String RelatedList;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSubName() {
                return SubName;
            }

            public void setSubName(String SubName) {
                this.SubName = SubName;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getPContent() {
                return PContent;
            }

            public void setPContent(String PContent) {
                this.PContent = PContent;
            }

            public String getCoverImage() {
                return CoverImage;
            }

            public void setCoverImage(String CoverImage) {
                this.CoverImage = CoverImage;
            }

            public String getTopicImage() {
                return TopicImage;
            }

            public void setTopicImage(String TopicImage) {
                this.TopicImage = TopicImage;
            }

            public String getSkipUrl() {
                return SkipUrl;
            }

            public void setSkipUrl(String SkipUrl) {
                this.SkipUrl = SkipUrl;
            }

            public int getReadCount() {
                return ReadCount;
            }

            public void setReadCount(int ReadCount) {
                this.ReadCount = ReadCount;
            }

            public int getPType() {
                return PType;
            }

            public void setPType(int PType) {
                this.PType = PType;
            }

            public String getBrands() {
                return Brands;
            }

            public void setBrands(String Brands) {
                this.Brands = Brands;
            }

            public int getSortIndex() {
                return SortIndex;
            }

            public void setSortIndex(int SortIndex) {
                this.SortIndex = SortIndex;
            }

            public String getKeyWords() {
                return KeyWords;
            }

            public void setKeyWords(String KeyWords) {
                this.KeyWords = KeyWords;
            }

            public int getIsGroup() {
                return IsGroup;
            }

            public void setIsGroup(int IsGroup) {
                this.IsGroup = IsGroup;
            }

            public boolean isIsCollect() {
                return IsCollect;
            }

            public void setIsCollect(boolean IsCollect) {
                this.IsCollect = IsCollect;
            }

            public boolean isIsVideo() {
                return IsVideo;
            }

            public void setIsVideo(boolean IsVideo) {
                this.IsVideo = IsVideo;
            }

            public String getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(String ShareUrl) {
                this.ShareUrl = ShareUrl;
            }

            /**
             * Returns the raw text exactly as stored; any structure inside it has to be parsed by
             * the caller.
             */
            public String getImageList() {
                return ImageList;
            }

            public void setImageList(String ImageList) {
                this.ImageList = ImageList;
            }

            public String getModuleList() {
                return ModuleList;
            }

            public void setModuleList(String ModuleList) {
                this.ModuleList = ModuleList;
            }

            public String getRelatedList() {
                return RelatedList;
            }

            public void setRelatedList(String RelatedList) {
                this.RelatedList = RelatedList;
            }
        }
    }
}
