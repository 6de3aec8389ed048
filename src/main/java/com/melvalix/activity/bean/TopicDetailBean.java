/*
 * Holds the response for one topic detail as a tree of plain data objects: an outer wrapper with a
 * numeric code and a description, a DataBean payload, and nested beans for topic modules, goods
 * entries, related items and images. Each class is a mutable holder whose getters return exactly
 * what the matching setter last stored, with no validation, copying or derived values. A field
 * that is never set keeps its Java default of null, 0 or false. Every class in the tree implements
 * Serializable, so the whole response can go through Java serialization as long as the list
 * objects placed in it are serializable as well.
 */
package com.melvalix.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer wrapper of the response. Nothing here links code to data, so data can be null whatever
 * code holds, and callers must check both. No serialVersionUID is declared here or in any nested
 * class, so each one gets a default that Java computes from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances would then fail to deserialize.
 */
public class TopicDetailBean implements Serializable {

    /**
     * Stored as given; no value is treated as special inside this class.
     */
    private int code;
    private String description;
    /**
     * Single payload object rather than a list, unlike the list-typed data of the sibling response
     * bean; stays null until setData is called.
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

    /**
     * Returns the stored reference itself, so changes made to the returned DataBean are seen by
     * every holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of one topic. Field names keep the capitalised spelling of the data they hold, and
     * the accessor names follow JavaBeans style around them, so getTitle maps to Title and
     * isIsCollect maps to IsCollect. The three list fields at the end nest further beans; the
     * other fields are scalars.
     */
    public static class DataBean implements Serializable {

        private int ID;
        private String Title;
        private String SubTitle;
        private String Content;
        private String CoverImage;
        /**
         * Plain int with no bounds check; a negative or overflowing count is stored unchanged.
         */
        private int ReadCount;
        private String SkipUrl;
        private int ThemeType;
        private String ShareImage;
        private String ShareText;
        private String ShareUrl;
        private String TagName;
        /**
         * Kept as an int flag even though IsCollect beside it is a boolean, so the two must be
         * tested differently: IsRecommend by comparing numbers, IsCollect directly.
         */
        private int IsRecommend;
        /**
         * Kept as raw text; no date parsing or format check happens here, so ordering by this
         * field compares strings, not times.
         */
        private String CreateDate;
        /**
         * Defaults to false when never set, which cannot be told apart from an explicit false.
         */
        private boolean IsCollect;
        /**
         * The simple name ImageListBean here resolves to DataBean.ImageListBean, not to the
         * identically shaped class nested inside TopicListBean; the two are separate types, and a
         * list of one cannot be assigned to a field typed with the other.
         */
        private List<ImageListBean> ImageList;
        /**
         * Each element is a module of the topic; the list may be null if never set, so iterate
         * only after a null check.
         */
        private List<TopicListBean> TopicList;
        /**
         * Related entries use their own bean whose list-named fields are strings, so this tree
         * does not recurse through related items.
         */
        private List<RelatedListBean> RelatedList;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCoverImage() {
            return CoverImage;
        }

        public void setCoverImage(String CoverImage) {
            this.CoverImage = CoverImage;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }

        public String getSkipUrl() {
            return SkipUrl;
        }

        public void setSkipUrl(String SkipUrl) {
            this.SkipUrl = SkipUrl;
        }

        public int getThemeType() {
            return ThemeType;
        }

        public void setThemeType(int ThemeType) {
            this.ThemeType = ThemeType;
        }

        public String getShareImage() {
            return ShareImage;
        }

        public void setShareImage(String ShareImage) {
            this.ShareImage = ShareImage;
        }

        public String getShareText() {
            return ShareText;
        }

        public void setShareText(String ShareText) {
            this.ShareText = ShareText;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        /**
         * Named with the boolean "is" prefix in front of the field name, so JavaBeans
         * introspection reports the property as isCollect, not collect.
         */
        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        /**
         * Returns the live list; adding or removing through the returned reference changes this
         * bean's contents directly.
         */
        public List<TopicListBean> getTopicList() {
            return TopicList;
        }

        public void setTopicList(List<TopicListBean> TopicList) {
            this.TopicList = TopicList;
        }

        public List<RelatedListBean> getRelatedList() {
            return RelatedList;
        }

        public void setRelatedList(List<RelatedListBean> RelatedList) {
            this.RelatedList = RelatedList;
        }

        public List<ImageListBean> getImageList() {
            return ImageList;
        }

        public void setImageList(List<ImageListBean> ImageList) {
            this.ImageList = ImageList;
        }

        /**
         * One module of the topic: text blocks, a title, an image with its stored size, a style
         * number, and two nested lists of images and goods entries. Nothing here enforces which
         * fields a given ModuleStyle fills, so any of them can be null or 0.
         */
        public static class TopicListBean implements Serializable {

            private int ID;
            /**
             * Held as int, matching the ProductId type on the image beans, so entries can be
             * compared by number.
             */
            private int ProductId;
            private String ModuleContentOne;
            private String ModuleTitle;
            private String ModuleContentTwo;
            private String ModuleImage;
            private String ModuleContentThree;
            /**
             * Stored as given; the class attaches no meaning to particular values.
             */
            private int ModuleStyle;
            /**
             * Width and height are both ints, so a ratio needs a floating cast: 750 / 500 in int
             * arithmetic gives 1, while 750f / 500 gives 1.5. A height of 0 makes int division
             * throw ArithmeticException.
             */
            private int ImageWidth;
            private int ImageHeight;
            /**
             * Inside TopicListBean the name ImageListBean resolves to the class nested here
             * (member classes of the innermost enclosing class shadow outer ones), so this list
             * holds TopicListBean.ImageListBean elements, not DataBean.ImageListBean.
             */
            private List<ImageListBean> ImageList;
            /**
             * Goods entries attached to this module; null if never set.
             */
            private List<GlistBean> Glist;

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

            public List<ImageListBean> getImageList() {
                return ImageList;
            }

            public void setImageList(List<ImageListBean> ImageList) {
                this.ImageList = ImageList;
            }

            public List<GlistBean> getGlist() {
                return Glist;
            }

            public void setGlist(List<GlistBean> Glist) {
                this.Glist = Glist;
            }

            /**
             * Image or video record nested in a module. It has the same fields as
             * DataBean.ImageListBean but is a distinct type, so converting between the two means
             * copying field by field.
             */
            public static class ImageListBean implements Serializable {

                private int ID;
                /**
                 * Images and Videos are single strings; nothing here splits them or checks whether
                 * either one, both or neither is filled.
                 */
                private String Images;
                private String Videos;
                private int ProductId;
                private int SpecialId;
                private String CreateDate;
                /**
                 * IsDelete and DeleteDate are stored independently, so a true flag can sit with a
                 * null date and the reverse; nothing here keeps them consistent.
                 */
                private boolean IsDelete;
                private String DeleteDate;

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

                public int getSpecialId() {
                    return SpecialId;
                }

                public void setSpecialId(int SpecialId) {
                    this.SpecialId = SpecialId;
                }

                public String getCreateDate() {
                    return CreateDate;
                }

                public void setCreateDate(String CreateDate) {
                    this.CreateDate = CreateDate;
                }

                public boolean isIsDelete() {
                    return IsDelete;
                }

                public void setIsDelete(boolean IsDelete) {
                    this.IsDelete = IsDelete;
                }

                public String getDeleteDate() {
                    return DeleteDate;
                }

                public void setDeleteDate(String DeleteDate) {
                    this.DeleteDate = DeleteDate;
                }
            }

            /**
             * Goods entry shown inside a module, carrying names, price, keywords, images, a link,
             * counters, a type number and a sort key.
             */
            public static class GlistBean implements Serializable {

                private int ID;
                private String Name;
                private String SubName;
                /**
                 * Kept as text, so arithmetic or numeric comparison needs parsing first, and a
                 * non-numeric value would make a parse such as new BigDecimal(Price) throw
                 * NumberFormatException.
                 */
                private String Price;
                private String KeyWords;
                private String PContent;
                private String CoverImage;
                private String TopicImage;
                private String SkipUrl;
                private int ReadCount;
                private int PType;
                private int CollectCount;
                private String Brands;
                /**
                 * Only stored; no sorting of Glist by this value happens here, so callers sort
                 * explicitly if order matters.
                 */
                private int SortIndex;
                private String CreateDate;
                private boolean IsDelete;
                private String DeleteDate;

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

                public String getKeyWords() {
                    return KeyWords;
                }

                public void setKeyWords(String KeyWords) {
                    this.KeyWords = KeyWords;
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

                public int getCollectCount() {
                    return CollectCount;
                }

                public void setCollectCount(int CollectCount) {
                    this.CollectCount = CollectCount;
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

                public String getCreateDate() {
                    return CreateDate;
                }

                public void setCreateDate(String CreateDate) {
                    this.CreateDate = CreateDate;
                }

                public boolean isIsDelete() {
                    return IsDelete;
                }

                public void setIsDelete(boolean IsDelete) {
                    this.IsDelete = IsDelete;
                }

                public String getDeleteDate() {
                    return DeleteDate;
                }

                public void setDeleteDate(String DeleteDate) {
                    this.DeleteDate = DeleteDate;
                }
            }
        }

        /**
         * Summary of a related topic. It repeats most DataBean scalars and adds IsVideo, but its
         * list-named fields are plain strings, so related items carry no nested beans.
         */
        public static class RelatedListBean implements Serializable {

            private int ID;
            private String Title;
            private String SubTitle;
            private String Content;
            private String CoverImage;
            /**
             * Only this bean has IsVideo; DataBean has no equivalent, so the flag is lost if a
             * related item is copied into a DataBean.
             */
            private boolean IsVideo;
            private int ReadCount;
            private String SkipUrl;
            private int ThemeType;
            private String ShareImage;
            private String ShareText;
            private String ShareUrl;
            private String TagName;
            private int IsRecommend;
            private String CreateDate;
            private boolean IsCollect;
            /**
             * TopicList, RelatedList and ImageList are typed String here, not List as on DataBean;
             * code handling both beans cannot share list logic for these fields.
             */
            private String TopicList;
            private String RelatedList;
            private String ImageList;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSubTitle() {
                return SubTitle;
            }

            public void setSubTitle(String SubTitle) {
                this.SubTitle = SubTitle;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getCoverImage() {
                return CoverImage;
            }

            public void setCoverImage(String CoverImage) {
                this.CoverImage = CoverImage;
            }

            public int getReadCount() {
                return ReadCount;
            }

            public void setReadCount(int ReadCount) {
                this.ReadCount = ReadCount;
            }

            public String getSkipUrl() {
                return SkipUrl;
            }

            public void setSkipUrl(String SkipUrl) {
                this.SkipUrl = SkipUrl;
            }

            public int getThemeType() {
                return ThemeType;
            }

            public void setThemeType(int ThemeType) {
                this.ThemeType = ThemeType;
            }

            public String getShareImage() {
                return ShareImage;
            }

            public void setShareImage(String ShareImage) {
                this.ShareImage = ShareImage;
            }

            public String getShareText() {
                return ShareText;
            }

            public void setShareText(String ShareText) {
                this.ShareText = ShareText;
            }

            public String getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(String ShareUrl) {
                this.ShareUrl = ShareUrl;
            }

            public String getTagName() {
                return TagName;
            }

            public void setTagName(String TagName) {
                this.TagName = TagName;
            }

            public int getIsRecommend() {
                return IsRecommend;
            }

            public void setIsRecommend(int IsRecommend) {
                this.IsRecommend = IsRecommend;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public boolean isIsCollect() {
                return IsCollect;
            }

            public void setIsVideo(boolean IsVideo) {
                this.IsVideo = IsVideo;
            }

            public boolean isIsVideo() {
                return IsVideo;
            }

            public void setIsCollect(boolean IsCollect) {
                this.IsCollect = IsCollect;
            }

            public String getTopicList() {
                return TopicList;
            }

            public void setTopicList(String TopicList) {
                this.TopicList = TopicList;
            }

            public String getRelatedList() {
                return RelatedList;
            }

            public void setRelatedList(String RelatedList) {
                this.RelatedList = RelatedList;
            }

            public String getImageList() {
                return ImageList;
            }

            public void setImageList(String ImageList) {
                this.ImageList = ImageList;
            }
        }

        /**
         * Image record for the topic as a whole, reached through DataBean.getImageList; identical
         * in shape to TopicListBean.ImageListBean but a separate type.
         */
        public static class ImageListBean implements Serializable {

            private int ID;
            private String Images;
            private String Videos;
            private int ProductId;
            private int SpecialId;
            private String CreateDate;
            private boolean IsDelete;
            private String DeleteDate;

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

            public int getSpecialId() {
                return SpecialId;
            }

            public void setSpecialId(int SpecialId) {
                this.SpecialId = SpecialId;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public boolean isIsDelete() {
                return IsDelete;
            }

            public void setIsDelete(boolean IsDelete) {
                this.IsDelete = IsDelete;
            }

            public String getDeleteDate() {
                return DeleteDate;
            }

            public void setDeleteDate(String DeleteDate) {
                this.DeleteDate = DeleteDate;
            }
        }
    }
}
