/*
 * Holds one top-level comment on an article together with its member details, and turns a JSON
 * array of comment objects into a list of these beans. newInstanceList builds each bean from the
 * flat keys of one array element and passes them positionally to the constructor. The nested list
 * of FindDetailsSubCommentBean items is not read from that JSON and stays empty until a caller
 * attaches one through setFindDetailsSubCommentBeans. Numbers in the JSON arrive in their string
 * form, so 12 becomes "12". Only ishf and ifup are read as ints.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章评论
 */
public class FindDetailsCommentBean {
    /**
     * Each String field below is filled from the JSON key of the same name, and a key missing from
     * the element leaves the empty string rather than null.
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
    private String member_id;
    private String member_name;
    private String member_nickname;
    private String member_avatar;
    /**
     * ishf and ifup are read with optInt, so a missing or non-numeric value becomes 0 and a
     * numeric string such as "1" becomes 1.
     */
    private int ishf;
    private int ifup;

    /**
     * Starts as an empty, non-null list so callers can iterate or add to it before any
     * sub-comments are attached; neither the constructor nor newInstanceList fills it.
     */
    private ArrayList<FindDetailsSubCommentBean> findDetailsSubCommentBeans = new ArrayList<FindDetailsSubCommentBean>();

    /**
     * Takes all sixteen values by position, and fourteen of them are adjacent Strings. Swapping
     * two arguments still compiles and stores values under the wrong fields, so newInstanceList
     * must pass them in exactly this order.
     */
    public FindDetailsCommentBean(String comment_id, String comment_type, String comment_object_id,
            String comment_message, String comment_member_id, String comment_time, String comment_quote,
            String comment_up, String comment_root_id, String commented_num, String member_id,
            String member_name, String member_nickname, String member_avatar, int ishf, int ifup) {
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
        this.member_id = member_id;
        this.member_name = member_name;
        this.member_nickname = member_nickname;
        this.member_avatar = member_avatar;
        this.ishf = ishf;
        this.ifup = ifup;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this bean's
     * sub-comments.
     */
    public ArrayList<FindDetailsSubCommentBean> getFindDetailsSubCommentBeans() {
        return findDetailsSubCommentBeans;
    }

    /**
     * Replaces the list reference instead of copying it. Later changes the caller makes to the
     * passed list show through the getter, and passing null makes the getter return null.
     */
    public void setFindDetailsSubCommentBeans(ArrayList<FindDetailsSubCommentBean> findDetailsSubCommentBeans) {
        this.findDetailsSubCommentBeans = findDetailsSubCommentBeans;
    }

    /**
     * Parses a JSON array text into one bean per element, in array order. For input
     * [{"comment_id":"7","ishf":1}] the result holds one bean with comment_id "7", ishf 1, ifup 0
     * and every other string empty.
     */
    public static ArrayList<FindDetailsCommentBean> newInstanceList(String mJSONStr) {
        ArrayList<FindDetailsCommentBean> findDetailsCommentBeans=new ArrayList<FindDetailsCommentBean>();
        try {
            // Throws JSONException when the text is not a JSON array; the catch below handles it
            // and the method returns an empty list.
            JSONArray jsonArray = new JSONArray(mJSONStr);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                // Throws JSONException if element i is not an object, which ends the loop. For
                // [{...},{...},5] the first two beans are kept, and any elements after the bad one
                // are dropped.
                JSONObject object = jsonArray.getJSONObject(i);
                String comment_id = object.optString("comment_id");
                String comment_type = object.optString("comment_type");
                String comment_object_id = object.optString("comment_object_id");
                String comment_message = object.optString("comment_message");
                String comment_member_id = object.optString("comment_member_id");
                String comment_time = object.optString("comment_time");
                String comment_quote = object.optString("comment_quote");
                String comment_up = object.optString("comment_up");
                String comment_root_id = object.optString("comment_root_id");
                String commented_num = object.optString("commented_num");
                String member_id = object.optString("member_id");
                String member_name = object.optString("member_name");
                String member_nickname = object.optString("member_nickname");
                String member_avatar = object.optString("member_avatar");
                int ishf = object.optInt("ishf");
                int ifup = object.optInt("ifup");
                findDetailsCommentBeans.add(new FindDetailsCommentBean(comment_id,comment_type,comment_object_id,comment_message,
                        comment_member_id,comment_time,comment_quote,comment_up,comment_root_id,commented_num,
                        member_id,member_name,member_nickname,member_avatar,ishf,ifup));
            }
        } catch (JSONException e) {
            // The error is only printed and the method still returns normally, so callers cannot
            // tell a malformed response from an empty one.
            e.printStackTrace();
        }
        // Never null: the list is empty on failure or for [], and partial if parsing broke midway.
        return findDetailsCommentBeans;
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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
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
        // Lists every scalar field but leaves out the sub-comment list, so logging a bean shows
        // none of its nested sub-comments.
        return "FindDetailsCommentBean{" +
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
                ", member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_nickname='" + member_nickname + '\'' +
                ", member_avatar='" + member_avatar + '\'' +
                ", ishf=" + ishf +
                ", ifup=" + ifup +
                '}';
    }
}
