/*
 * Holds the home page reply {"code","description","data":{"BannerList","GoodsList","TopicList"}}
 * as three lists of nested beans. Every class here implements Serializable, so a filled instance
 * can be written with Java serialization as one object graph. That succeeds only if the values
 * held in the Object-typed fields are themselves serializable at run time. Unlike the sibling
 * beans, no class here has a static parse method, so it is filled by whatever deserializer or
 * setters a caller uses. Under default Gson binding, keys match field names exactly, case
 * included.
 */
package com.melvalix.activity.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {
    private int code;
    private String description;
    /**
     * Null when the reply has no data object, so callers must check it before calling
     * getBannerList or the other list getters.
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
     * The three lists are independent: any one may be null because its key is absent, or empty,
     * without affecting the other two.
     */
    public static class DataBean implements Serializable {

        /**
         * Capitalized to match the JSON keys under default Gson binding. Renaming one to camel
         * case would leave it null after parsing unless an annotation or naming policy maps the
         * old key.
         */
        private List<BannerListBean> BannerList;
        private List<GoodsListBean> GoodsList;
        private List<TopicListBean> TopicList;

        public List<BannerListBean> getBannerList() {
            return BannerList;
        }

        public void setBannerList(List<BannerListBean> BannerList) {
            this.BannerList = BannerList;
        }

        public List<GoodsListBean> getGoodsList() {
            return GoodsList;
        }

        public void setGoodsList(List<GoodsListBean> GoodsList) {
            this.GoodsList = GoodsList;
        }

        public List<TopicListBean> getTopicList() {
            return TopicList;
        }

        public void setTopicList(List<TopicListBean> TopicList) {
            this.TopicList = TopicList;
        }



        /**
         * One banner entry. SkipType and BannerType are plain ints whose values come from the
         * server as sent. Index is stored as received, and nothing here sorts banners by it.
         */
        public static class BannerListBean implements Serializable {

            private int BannerId;
            private int SkipType;
            private int BannerType;
            private String Image;
            private String Link;
            private int Index;
            private String Action;
            /**
             * Kept as the raw date text with no conversion to a date type. TopicListBean types its
             * CreateDate key as Object instead.
             */
            private String CreateDate;
            /**
             * A JSON boolean. A 0 or 1 number in this key would make Gson parsing fail, whereas
             * TopicListBean.IsRecommend is an int and takes numbers.
             */
            private boolean IsDelete;
            /**
             * Typed Object, so it accepts any JSON value. With Gson, a string stays a String, a
             * number becomes a Double, an object becomes a map and an array becomes a list. JSON
             * null or a missing key gives null, so callers must check the runtime type before
             * casting.
             */
            private Object DeleteDate;

            public int getBannerId() {
                return BannerId;
            }

            public void setBannerId(int BannerId) {
                this.BannerId = BannerId;
            }

            public int getSkipType() {
                return SkipType;
            }

            public void setSkipType(int skipType) {
                SkipType = skipType;
            }

            public int getBannerType() {
                return BannerType;
            }

            public void setBannerType(int BannerType) {
                this.BannerType = BannerType;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getLink() {
                return Link;
            }

            public void setLink(String Link) {
                this.Link = Link;
            }

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public String getAction() {
                return Action;
            }

            public void setAction(String Action) {
                this.Action = Action;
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

            public Object getDeleteDate() {
                return DeleteDate;
            }

            public void setDeleteDate(Object DeleteDate) {
                this.DeleteDate = DeleteDate;
            }
        }

        /**
         * One topic entry. ID, the titles, cover image, read count, skip URL, theme type, tag name
         * and the two flags are typed. Content, CreateDate, the three share fields and the three
         * nested lists are Object and arrive as whatever generic value the deserializer produces.
         */
        public static class TopicListBean implements Serializable {

            private int ID;
            private String Title;
            private String SubTitle;
            private Object Content;
            private String CoverImage;
            private int ReadCount;
            private String SkipUrl;
            private int ThemeType;
            private Object ShareImage;
            private Object ShareText;
            private Object ShareUrl;
            private String TagName;
            /**
             * An int, unlike the boolean IsCollect below. A number such as 0 or 1 parses, but a
             * JSON true or false does not.
             */
            private int IsRecommend;
            private Object CreateDate;
            private boolean IsCollect;
            private boolean IsVideo;
            /**
             * Shares its name with DataBean.TopicList but is untyped. Under Gson, a nested JSON
             * array here becomes a generic list of maps, not a list of TopicListBean objects.
             */
            private Object TopicList;
            private Object RelatedList;
            private Object ImageList;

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

            public Object getContent() {
                return Content;
            }

            public void setContent(Object Content) {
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

            public Object getShareImage() {
                return ShareImage;
            }

            public void setShareImage(Object ShareImage) {
                this.ShareImage = ShareImage;
            }

            public Object getShareText() {
                return ShareText;
            }

            public void setShareText(Object ShareText) {
                this.ShareText = ShareText;
            }

            public Object getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(Object ShareUrl) {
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

            public Object getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(Object CreateDate) {
                this.CreateDate = CreateDate;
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

            public Object getTopicList() {
                return TopicList;
            }

            public void setTopicList(Object TopicList) {
                this.TopicList = TopicList;
            }

            public Object getRelatedList() {
                return RelatedList;
            }

            public void setRelatedList(Object RelatedList) {
                this.RelatedList = RelatedList;
            }

            public Object getImageList() {
                return ImageList;
            }

            public void setImageList(Object ImageList) {
                this.ImageList = ImageList;
            }
        }

        /**
         * One goods entry. Its keys overlap those of GoodsBean's product entries, but here the id
         * key is ID rather than ProductId, and SkipUrl and KeyWords are Object rather than String.
         * The two classes therefore cannot parse the same JSON interchangeably.
         */
        public static class GoodsListBean implements Serializable {

            private int ID;
            private String Name;
            private String SubName;
            /**
             * Text, so a value such as "99.00" keeps its trailing zeros. Converting it to a number
             * is left to the caller.
             */
            private String Price;
            private Object PContent;
            private String CoverImage;
            private Object TopicImage;
            /**
             * Object here, so a caller wanting a link must check that the value is a String before
             * casting; null or a missing key gives null.
             */
            private Object SkipUrl;
            private int ReadCount;
            private int PType;
            private String Brands;
            /**
             * Stored as received. After parsing, the list order is the order of the JSON array,
             * not this value, unless a caller sorts by it.
             */
            private int SortIndex;
            private Object KeyWords;
            /**
             * An int like TopicListBean.IsRecommend rather than a boolean, so the reply must send
             * a number here.
             */
            private int IsGroup;
            private boolean IsCollect;
            /**
             * Like every boolean in this file, its getter is named isIsVideo. Both Java
             * serialization and Gson work on fields, so the getter name affects neither.
             */
            private boolean IsVideo;
            private Object ShareUrl;
            private Object ImageList;
            /**
             * Untyped like the other list-like keys, so its elements are generic maps or values
             * rather than beans.
             */
            private Object ModuleList;
            private Object RelatedList;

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

            public Object getPContent() {
                return PContent;
            }

            public void setPContent(Object PContent) {
                this.PContent = PContent;
            }

            public String getCoverImage() {
                return CoverImage;
            }

            public void setCoverImage(String CoverImage) {
                this.CoverImage = CoverImage;
            }

            public Object getTopicImage() {
                return TopicImage;
            }

            public void setTopicImage(Object TopicImage) {
                this.TopicImage = TopicImage;
            }

            public Object getSkipUrl() {
                return SkipUrl;
            }

            public void setSkipUrl(Object SkipUrl) {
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

            public Object getKeyWords() {
                return KeyWords;
            }

            public void setKeyWords(Object KeyWords) {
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

            public Object getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(Object ShareUrl) {
                this.ShareUrl = ShareUrl;
            }

            public Object getImageList() {
                return ImageList;
            }

            public void setImageList(Object ImageList) {
                this.ImageList = ImageList;
            }

            public Object getModuleList() {
                return ModuleList;
            }

            public void setModuleList(Object ModuleList) {
                this.ModuleList = ModuleList;
            }

            public Object getRelatedList() {
                return RelatedList;
            }

            public void setRelatedList(Object RelatedList) {
                this.RelatedList = RelatedList;
            }
        }
    }
}
