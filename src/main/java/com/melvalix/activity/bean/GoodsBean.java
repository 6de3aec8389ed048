/*
 * Maps a JSON reply shaped like {"code":…,"description":…,"data":{"ProductList":[{…},…]}} onto
 * plain Java objects through Gson. Each level has a static objectFromData that runs a default Gson
 * over a string, so a reply can be parsed from the top or one fragment at a time. Gson binds JSON
 * keys to field names exactly, case included, and ignores the getters. Renaming a field therefore
 * changes which key it reads, while renaming an accessor does not.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

import java.util.List;

public class GoodsBean {

    private int code;
    private String description;
    private DataBeanfind data;

    /**
     * Builds a fresh default Gson on each call, so no custom adapters or naming policy apply.
     * Malformed JSON throws JsonSyntaxException, and keys missing from the input leave code at 0
     * and the other fields null.
     */
    public static GoodsBean objectFromData(String str) {

        return new Gson().fromJson(str, GoodsBean.class);
    }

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

    public DataBeanfind getData() {
        return data;
    }

    public void setData(DataBeanfind data) {
        this.data = data;
    }

    /**
     * This class is separate from LoginBean.DataBeanfind and MessageBean.DataBeanfind despite the
     * shared simple name, so code that uses more than one must name them through their outer
     * class.
     */
    public static class DataBeanfind {
        /**
         * Read from the JSON key "ProductList". It stays null when the key is absent, while
         * "ProductList":[] gives an empty list, so callers iterating it must handle both cases.
         */
        private List<ProductListBeanfind> ProductList;

        public static DataBeanfind objectFromData(String str) {

            return new Gson().fromJson(str, DataBeanfind.class);
        }

        public List<ProductListBeanfind> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBeanfind> ProductList) {
            this.ProductList = ProductList;
        }

        public static class ProductListBeanfind {

            private int ProductId;
            private int AccountId;
            private String Name;
            private String SubName;
            private String KeyWords;
            /**
             * Text rather than a number, so a value such as "12.50" keeps its digits as sent, and
             * any arithmetic needs a parse by the caller.
             */
            private String Price;
            private String CoverImage;
            private String SkipUrl;
            private int PType;
            private int ReadCount;
            /**
             * A JSON boolean. Gson fills it by field name, so the getter name isIsLike plays no
             * part in parsing.
             */
            private boolean IsLike;

            public static ProductListBeanfind objectFromData(String str) {

                return new Gson().fromJson(str, ProductListBeanfind.class);
            }

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public int getAccountId() {
                return AccountId;
            }

            public void setAccountId(int AccountId) {
                this.AccountId = AccountId;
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

            public String getKeyWords() {
                return KeyWords;
            }

            public void setKeyWords(String KeyWords) {
                this.KeyWords = KeyWords;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getCoverImage() {
                return CoverImage;
            }

            public void setCoverImage(String CoverImage) {
                this.CoverImage = CoverImage;
            }

            public String getSkipUrl() {
                return SkipUrl;
            }

            public void setSkipUrl(String SkipUrl) {
                this.SkipUrl = SkipUrl;
            }

            public int getPType() {
                return PType;
            }

            public void setPType(int PType) {
                this.PType = PType;
            }

            public int getReadCount() {
                return ReadCount;
            }

            public void setReadCount(int ReadCount) {
                this.ReadCount = ReadCount;
            }

            public boolean isIsLike() {
                return IsLike;
            }

            public void setIsLike(boolean IsLike) {
                this.IsLike = IsLike;
            }
        }
    }
}
