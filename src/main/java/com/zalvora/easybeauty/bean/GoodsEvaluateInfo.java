/*
 * Parses goods reviews from a JSON array. newInstanceList walks the array, and from copies each
 * object's text keys and turns the four image arrays into string lists through stringList; the
 * getters return the results. The first review, the follow-up review and the two store
 * explanations each have their own fields. Each picture set comes as a 240 list and a 1024 list,
 * read separately.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods review with its follow-up review and the store replies ("goods_eval_list").
 * Image lists are empty, not null, when the review has no pictures.
 */
public class GoodsEvaluateInfo {

    private String evaluation_id;
    private String memberAvatar;
    private String gevalFromMemberName;
    private String gevalAddtimeDate;
    private String gevalScores;
    private String gevalContent;
    private ArrayList<String> gevalImage240;
    private ArrayList<String> gevalImage1024;
    private String gevalContentAgain;
    private ArrayList<String> gevalImageAgain240;
    private ArrayList<String> gevalImageAgain1024;
    private String gevalExplain;
    private String gevalExplainAgain;

    /**
     * Reads a JSON array of objects; missing keys become "". On a parse error the entries read
     * so far are returned, so the list is never null.
     */
    public static ArrayList<GoodsEvaluateInfo> newInstanceList(String json) {
        ArrayList<GoodsEvaluateInfo> list = new ArrayList<>();
        try {
            // Text that is not an array, such as "", throws here and returns an empty list. An
            // element that is not an object stops the loop, keeping the reviews read before it.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(from(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static GoodsEvaluateInfo from(JSONObject obj) {
        GoodsEvaluateInfo bean = new GoodsEvaluateInfo();
        // The field is named evaluation_id but reads the key geval_id.
        bean.evaluation_id = obj.optString("geval_id");
        bean.memberAvatar = obj.optString("member_avatar");
        bean.gevalFromMemberName = obj.optString("geval_frommembername");
        bean.gevalAddtimeDate = obj.optString("geval_addtime_date");
        bean.gevalScores = obj.optString("geval_scores");
        bean.gevalContent = obj.optString("geval_content");
        // optJSONArray returns null both for a missing key and for a value that is not an array,
        // such as "", and stringList turns that null into an empty list.
        bean.gevalImage240 = stringList(obj.optJSONArray("geval_image_240"));
        bean.gevalImage1024 = stringList(obj.optJSONArray("geval_image_1024"));
        bean.gevalContentAgain = obj.optString("geval_content_again");
        // The 240 and 1024 lists are built independently, so their lengths can differ; check both
        // sizes before pairing entries by index.
        bean.gevalImageAgain240 = stringList(obj.optJSONArray("geval_image_again_240"));
        bean.gevalImageAgain1024 = stringList(obj.optJSONArray("geval_image_again_1024"));
        bean.gevalExplain = obj.optString("geval_explain");
        bean.gevalExplainAgain = obj.optString("geval_explain_again");
        return bean;
    }

    private static ArrayList<String> stringList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString turns an element that is not a string into text, so the number 3
                // becomes "3".
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public String getEvaluation_id() {
        return evaluation_id;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getGevalFromMemberName() {
        return gevalFromMemberName;
    }

    public String getGevalAddtimeDate() {
        return gevalAddtimeDate;
    }

    public String getGevalScores() {
        return gevalScores;
    }

    public String getGevalContent() {
        return gevalContent;
    }

    /**
     * The getters return the stored lists themselves, so a caller that edits one changes this
     * bean.
     */
    public ArrayList<String> getGevalImage240() {
        return gevalImage240;
    }

    public ArrayList<String> getGevalImage1024() {
        return gevalImage1024;
    }

    public String getGevalContentAgain() {
        return gevalContentAgain;
    }

    public ArrayList<String> getGevalImageAgain240() {
        return gevalImageAgain240;
    }

    public ArrayList<String> getGevalImageAgain1024() {
        return gevalImageAgain1024;
    }

    public String getGevalExplain() {
        return gevalExplain;
    }

    public String getGevalExplainAgain() {
        return gevalExplainAgain;
    }
}
