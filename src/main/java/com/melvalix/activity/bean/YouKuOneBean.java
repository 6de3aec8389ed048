/*
 * Parses a JSON list of float entries with Gson: the static objectFromData turns a JSON string
 * into the wrapper, whose data list holds DataBeanfind items carrying an open flag, type numbers,
 * response text, image and title. Gson fills fields by reflection using their exact names, so each
 * field name must match its JSON key.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Wrapper with a code, a description and a list of DataBeanfind; not Serializable, unlike the
 * topic detail beans.
 */
public class YouKuOneBean {

    private int code;
    private String description;
    /**
     * Left null by Gson when the JSON lacks a data key.
     */
    private List<DataBeanfind> data;

    /**
     * Builds a new Gson per call; malformed JSON makes fromJson throw JsonSyntaxException instead
     * of returning a partial object.
     */
    public static YouKuOneBean objectFromData(String str) {

        return new Gson().fromJson(str, YouKuOneBean.class);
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

    public List<DataBeanfind> getData() {
        return data;
    }

    public void setData(List<DataBeanfind> data) {
        this.data = data;
    }

    /**
     * One float entry; int flags such as IsOpen are stored without any check on their range.
     */
    public static class DataBeanfind {

        private int ID;
        private int IsOpen;
        private int FloatType;
        private int IsAfter;
        private String FloatResponse;
        private String FloatImage;
        private String FloatTitle;
        private String CreateDate;
        private boolean IsDelete;
        /**
         * Typed Object, so Gson picks the runtime type from the JSON value: null stays null, text
         * becomes String, a number becomes Double, and an object becomes a Map.
         */
        private Object DeleteDate;

        /**
         * Parses a single entry on its own, using the same field-to-key matching as the outer
         * parser.
         */
        public static DataBeanfind objectFromData(String str) {

            return new Gson().fromJson(str, DataBeanfind.class);
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int IsOpen) {
            this.IsOpen = IsOpen;
        }

        public int getFloatType() {
            return FloatType;
        }

        public void setFloatType(int FloatType) {
            this.FloatType = FloatType;
        }

        public int getIsAfter() {
            return IsAfter;
        }

        public void setIsAfter(int IsAfter) {
            this.IsAfter = IsAfter;
        }

        public String getFloatResponse() {
            return FloatResponse;
        }

        public void setFloatResponse(String FloatResponse) {
            this.FloatResponse = FloatResponse;
        }

        public String getFloatImage() {
            return FloatImage;
        }

        public void setFloatImage(String FloatImage) {
            this.FloatImage = FloatImage;
        }

        public String getFloatTitle() {
            return FloatTitle;
        }

        public void setFloatTitle(String FloatTitle) {
            this.FloatTitle = FloatTitle;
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
}
