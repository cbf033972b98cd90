/*
 * Holds one entry of an article list with its author member's details, and turns a JSON array of
 * such entries into a list of beans. The key names live in the nested Attr class, so
 * newInstanceList and any other code naming these keys share one spelling for each. The parser
 * looks up every field through Attr, passes the values positionally to the constructor, and
 * returns whatever it managed to build. Apart from ifup, which is read as an int, every value is
 * kept as a string.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现列表包装类
 */
public class FindListBean {
    /**
     * Each String field mirrors the JSON key held in the Attr constant of the matching name, and
     * holds the empty string when that key is missing.
     */
    private String article_abstract;
    private String article_attitude_5;
    private String article_author;
    private String article_class_id;
    private String article_id;
    private String article_image;
    private String article_title;
    private String article_title_short;
    private String article_up;
    /**
     * Parsed with optInt, so it is 0 when the key is absent or its value is not numeric.
     */
    private int ifup;
    private String member_avatar;
    private String member_id;
    private String member_name;
    private String member_nickname;

    /**
     * ifup is the tenth parameter, between article_up and member_avatar. The other thirteen
     * parameters are Strings, so any reordering still compiles and quietly stores values in the
     * wrong fields.
     */
    public FindListBean(String article_abstract, String article_attitude_5, String article_author,
                        String article_class_id, String article_id, String article_image, String article_title,
                        String article_title_short, String article_up, int ifup, String member_avatar,
                        String member_id, String member_name, String member_nickname) {
        this.article_abstract = article_abstract;
        this.article_attitude_5 = article_attitude_5;
        this.article_author = article_author;
        this.article_class_id = article_class_id;
        this.article_id = article_id;
        this.article_image = article_image;
        this.article_title = article_title;
        this.article_title_short = article_title_short;
        this.article_up = article_up;
        this.ifup = ifup;
        this.member_avatar = member_avatar;
        this.member_id = member_id;
        this.member_name = member_name;
        this.member_nickname = member_nickname;
    }


    /**
     * Builds one bean per array element, keeping array order. For [{"article_id":"9","ifup":"1"}]
     * it returns one bean with article_id "9", ifup 1 and the other twelve strings empty.
     */
    public static ArrayList<FindListBean> newInstanceList(String jsonStr) {
        ArrayList<FindListBean> list = new ArrayList<>();
        try {
            // Text that is not a JSON array throws JSONException here, so the method returns an
            // empty list.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                // A non-object element throws and ends the loop; earlier beans are kept and later
                // elements are skipped.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String article_abstract = jsonObject.optString(Attr.ARTICLE_ABSTRACT);
                String article_attitude_5 = jsonObject.optString(Attr.ARTICLE_ATTITUDE_5);
                String article_author = jsonObject.optString(Attr.ARTICLE_AUTHOR);
                String article_class_id = jsonObject.optString(Attr.ARTICLE_CLASS_ID);
                String article_id = jsonObject.optString(Attr.ARTICLE_ID);
                String article_image = jsonObject.optString(Attr.ARTICLE_IMAGE);
                String article_title = jsonObject.optString(Attr.ARTICLE_TITLE);
                String article_title_short = jsonObject.optString(Attr.ARTICLE_TITLE_SHORT);
                String article_up = jsonObject.optString(Attr.ARTICLE_UP);
                int ifup = jsonObject.optInt(Attr.IFUP);
                String member_avatar = jsonObject.optString(Attr.MEMBER_AVATAR);
                String member_id = jsonObject.optString(Attr.MEMBER_ID);
                String member_name = jsonObject.optString(Attr.MEMBER_NAME);
                String member_nickname = jsonObject.optString(Attr.MEMBER_NICKNAME);
                list.add(new FindListBean(article_abstract, article_attitude_5, article_author, article_class_id, article_id,
                        article_image, article_title, article_title_short, article_up, ifup,
                        member_avatar, member_id, member_name, member_nickname));
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, so an empty result may mean either an empty
            // array or bad input.
            e.printStackTrace();
        }
        // Never null, even when parsing failed on the first element.
        return list;
    }


    @Override
    public String toString() {
        // Prints fields in constructor order, with string values quoted and ifup bare.
        return "FindListBean{" +
                "article_abstract='" + article_abstract + '\'' +
                ", article_attitude_5='" + article_attitude_5 + '\'' +
                ", article_author='" + article_author + '\'' +
                ", article_class_id='" + article_class_id + '\'' +
                ", article_id='" + article_id + '\'' +
                ", article_image='" + article_image + '\'' +
                ", article_title='" + article_title + '\'' +
                ", article_title_short='" + article_title_short + '\'' +
                ", article_up='" + article_up + '\'' +
                ", ifup=" + ifup +
                ", member_avatar='" + member_avatar + '\'' +
                ", member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_nickname='" + member_nickname + '\'' +
                '}';
    }

    public String getArticle_abstract() {
        return article_abstract;
    }

    public void setArticle_abstract(String article_abstract) {
        this.article_abstract = article_abstract;
    }

    public String getArticle_attitude_5() {
        return article_attitude_5;
    }

    public void setArticle_attitude_5(String article_attitude_5) {
        this.article_attitude_5 = article_attitude_5;
    }

    public String getArticle_author() {
        return article_author;
    }

    public void setArticle_author(String article_author) {
        this.article_author = article_author;
    }

    public String getArticle_class_id() {
        return article_class_id;
    }

    public void setArticle_class_id(String article_class_id) {
        this.article_class_id = article_class_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_image() {
        return article_image;
    }

    public void setArticle_image(String article_image) {
        this.article_image = article_image;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_title_short() {
        return article_title_short;
    }

    public void setArticle_title_short(String article_title_short) {
        this.article_title_short = article_title_short;
    }

    public String getArticle_up() {
        return article_up;
    }

    public void setArticle_up(String article_up) {
        this.article_up = article_up;
    }

    public int getIfup() {
        return ifup;
    }

    public void setIfup(int ifup) {
        this.ifup = ifup;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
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


    /**
     * Holds the JSON key names that newInstanceList reads. Changing a constant's value changes
     * which key is looked up, while the bean's own field names stay the same.
     */
    public static class Attr {

        public static final String ARTICLE_ABSTRACT = "article_abstract";
        public static final String ARTICLE_ATTITUDE_5 = "article_attitude_5";
        public static final String ARTICLE_AUTHOR = "article_author";
        public static final String ARTICLE_CLASS_ID = "article_class_id";
        public static final String ARTICLE_ID = "article_id";
        public static final String ARTICLE_IMAGE = "article_image";
        public static final String ARTICLE_TITLE = "article_title";
        public static final String ARTICLE_TITLE_SHORT = "article_title_short";
        public static final String ARTICLE_UP = "article_up";
        /**
         * The only key whose value newInstanceList reads as an int rather than a string.
         */
        public static final String IFUP = "ifup";
        public static final String MEMBER_AVATAR = "member_avatar";
        public static final String MEMBER_ID = "member_id";
        public static final String MEMBER_NAME = "member_name";
        public static final String MEMBER_NICKNAME = "member_nickname";

    }
}
