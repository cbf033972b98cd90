/*
 * Holds one comment nested under an article comment, and turns a JSON array of such entries into a
 * list of these beans. newInstanceList reads each element's flat keys, including quote_avatar and
 * quote_name, and passes them to the positional constructor. A list built here can be handed to
 * FindDetailsCommentBean.setFindDetailsSubCommentBeans, which stores it as that comment's nested
 * list. Unlike the parent, this bean has no member_id or member_nickname and no nested list of its
 * own.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章评论里面的评论
 */
public class FindDetailsSubCommentBean {

    /**
     * Each String field takes the value of the JSON key with the same name, or the empty string
     * when that key is absent from the element.
     */
    private String comment_id;
    private String comment_type;
    private String comment_object_id;
    private String comment_message;
    private String comment_member_id;
    private String comment_time;
    private String comment_quote;
    private String comment_up;
    private String comment_root_id;
    private String commented_num;
    private String member_avatar;
    private String member_name;
    /**
     * Read with optInt, so absent or non-numeric values become 0 and numeric strings such as "1"
     * become 1.
     */
    private int ishf;
    private int ifup;
    /**
     * Filled from quote_avatar and quote_name like the other strings. These two fields exist only
     * on this bean, not on FindDetailsCommentBean.
     */
    private String quote_avatar;
    private String quote_name;


    /**
     * The argument order is member_avatar, then member_name, then the two ints, then the two quote
     * fields. This differs from the order in which newInstanceList reads the keys. Because most
     * parameters are Strings, a swap still compiles and silently stores data in the wrong fields.
     */
    public FindDetailsSubCommentBean(String comment_id, String comment_type, String comment_object_id,
                                     String comment_message, String comment_member_id, String comment_time,
                                     String comment_quote, String comment_up, String comment_root_id,
                                     String commented_num, String member_avatar, String member_name, int ishf,
                                     int ifup, String quote_avatar, String quote_name) {
        this.comment_id = comment_id;
        this.comment_type = comment_type;
        this.comment_object_id = comment_object_id;
        this.comment_message = comment_message;
        this.comment_member_id = comment_member_id;
        this.comment_time = comment_time;
        this.comment_quote = comment_quote;
        this.comment_up = comment_up;
        this.comment_root_id = comment_root_id;
        this.commented_num = commented_num;
        this.member_avatar = member_avatar;
        this.member_name = member_name;
        this.ishf = ishf;
        this.ifup = ifup;
        this.quote_avatar = quote_avatar;
        this.quote_name = quote_name;
    }

    /**
     * Produces one bean per array element, in order. Given [{"comment_id":"3","quote_name":"x"}],
     * the list holds one bean with comment_id "3", quote_name "x", ishf and ifup 0, and the
     * remaining strings empty.
     */
    public static ArrayList<FindDetailsSubCommentBean> newInstanceList(String mJSONStr) {
        ArrayList<FindDetailsSubCommentBean> list = new ArrayList<FindDetailsSubCommentBean>();

        try {
            // Text that is not a JSON array throws here, and the method returns the still-empty
            // list.
            JSONArray jsonArray = new JSONArray(mJSONStr);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                // A non-object element throws and ends the loop. Beans built from earlier elements
                // stay in the list, and all later elements are dropped.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String comment_id = jsonObject.optString("comment_id");
                String comment_type = jsonObject.optString("comment_type");
                String comment_object_id = jsonObject.optString("comment_object_id");
                String comment_message = jsonObject.optString("comment_message");
                String comment_member_id = jsonObject.optString("comment_member_id");
                String comment_time = jsonObject.optString("comment_time");
                String comment_quote = jsonObject.optString("comment_quote");
                String comment_up = jsonObject.optString("comment_up");
                String comment_root_id = jsonObject.optString("comment_root_id");
                String commented_num = jsonObject.optString("commented_num");
                // member_name is read before member_avatar, but the constructor call below passes
                // them the other way round to match its parameter list.
                String member_name = jsonObject.optString("member_name");
                String member_avatar = jsonObject.optString("member_avatar");
                String quote_avatar = jsonObject.optString("quote_avatar");
                String quote_name = jsonObject.optString("quote_name");
                int ishf = jsonObject.optInt("ishf");
                int ifup = jsonObject.optInt("ifup");
                list.add(new FindDetailsSubCommentBean(comment_id,comment_type,comment_object_id,comment_message,
                        comment_member_id,comment_time,comment_quote,comment_up,comment_root_id,
                        commented_num, member_avatar, member_name, ishf, ifup, quote_avatar, quote_name));
            }
        } catch (JSONException e) {
            // The failure shows up only as a printed stack trace; the caller gets a normal return
            // value either way.
            e.printStackTrace();
        }
        // Never null; the list may be empty or hold only the elements before a parse error.
        return list;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getComment_object_id() {
        return comment_object_id;
    }

    public void setComment_object_id(String comment_object_id) {
        this.comment_object_id = comment_object_id;
    }

    public String getComment_message() {
        return comment_message;
    }

    public void setComment_message(String comment_message) {
        this.comment_message = comment_message;
    }

    public String getComment_member_id() {
        return comment_member_id;
    }

    public void setComment_member_id(String comment_member_id) {
        this.comment_member_id = comment_member_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_quote() {
        return comment_quote;
    }

    public void setComment_quote(String comment_quote) {
        this.comment_quote = comment_quote;
    }

    public String getComment_up() {
        return comment_up;
    }

    public void setComment_up(String comment_up) {
        this.comment_up = comment_up;
    }

    public String getComment_root_id() {
        return comment_root_id;
    }

    public void setComment_root_id(String comment_root_id) {
        this.comment_root_id = comment_root_id;
    }

    public String getCommented_num() {
        return commented_num;
    }

    public void setCommented_num(String commented_num) {
        this.commented_num = commented_num;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getQuote_avatar() {
        return quote_avatar;
    }

    public void setQuote_avatar(String quote_avatar) {
        this.quote_avatar = quote_avatar;
    }

    public String getQuote_name() {
        return quote_name;
    }

    public void setQuote_name(String quote_name) {
        this.quote_name = quote_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public int getIshf() {
        return ishf;
    }

    public void setIshf(int ishf) {
        this.ishf = ishf;
    }

    public int getIfup() {
        return ifup;
    }

    public void setIfup(int ifup) {
        this.ifup = ifup;
    }

    @Override
    public String toString() {
        // Prints fields in constructor order, with string values quoted and the two ints bare.
        return "FindDetailsSubCommentBean{" +
                "comment_id='" + comment_id + '\'' +
                ", comment_type='" + comment_type + '\'' +
                ", comment_object_id='" + comment_object_id + '\'' +
                ", comment_message='" + comment_message + '\'' +
                ", comment_member_id='" + comment_member_id + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", comment_quote='" + comment_quote + '\'' +
                ", comment_up='" + comment_up + '\'' +
                ", comment_root_id='" + comment_root_id + '\'' +
                ", commented_num='" + commented_num + '\'' +
                ", member_avatar='" + member_avatar + '\'' +
                ", member_name='" + member_name + '\'' +
                ", ishf=" + ishf +
                ", ifup=" + ifup +
                ", quote_avatar='" + quote_avatar + '\'' +
                ", quote_name='" + quote_name + '\'' +
                '}';
    }
}
