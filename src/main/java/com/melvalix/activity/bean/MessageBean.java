/*
 * Parses a notice list reply with a default Gson. Here data is a JSON array, unlike the
 * object-valued data in the other beans, and it becomes a List of DataBeanfind entries. Fields
 * bind to keys by exact name, so the capitalized names must stay as they are for the entries to be
 * filled.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

import java.util.List;

public class MessageBean {

    private int code;
    private String description;
    private List<DataBeanfind> data;

    /**
     * Throws JsonSyntaxException if data is a JSON object rather than an array. A missing data key
     * leaves getData() null, and an empty array gives an empty list.
     */
    public static MessageBean objectFromData(String str) {

        return new Gson().fromJson(str, MessageBean.class);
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
     * Holds one notice. The list keeps the JSON array order, and no field here is used to sort or
     * deduplicate entries.
     */
    public static class DataBeanfind {

        private int NoticeId;
        private int AccountId;
        private String Name;
        private int NoticeType;
        private int ToAccountId;
        /**
         * Kept as raw text, with no date parsing or time zone handling here.
         */
        private String CreateDate;
        private String Message;
        private int ActionId;
        private int Status;
        /**
         * An int rather than a boolean, so the reply must send a number. A JSON true or false
         * makes parsing of the whole reply fail with JsonSyntaxException.
         */
        private int IsRead;
        private String Url;
        private String NoticeImage;

        public String getNoticeImage() {
            return NoticeImage;
        }

        public void setNoticeImage(String noticeImage) {
            NoticeImage = noticeImage;
        }

        /**
         * Parses a single notice object, for use when one entry's JSON is at hand rather than the
         * whole reply.
         */
        public static DataBeanfind objectFromData(String str) {

            return new Gson().fromJson(str, DataBeanfind.class);
        }

        public int getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(int NoticeId) {
            this.NoticeId = NoticeId;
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

        public int getNoticeType() {
            return NoticeType;
        }

        public void setNoticeType(int NoticeType) {
            this.NoticeType = NoticeType;
        }

        public int getToAccountId() {
            return ToAccountId;
        }

        public void setToAccountId(int ToAccountId) {
            this.ToAccountId = ToAccountId;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public int getActionId() {
            return ActionId;
        }

        public void setActionId(int ActionId) {
            this.ActionId = ActionId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
