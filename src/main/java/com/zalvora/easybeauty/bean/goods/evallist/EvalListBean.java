/*
 * Plain holder of one review: author name, avatar URL, text and a list of image URLs, with getters
 * and setters that neither copy nor check.
 */
package com.zalvora.easybeauty.bean.goods.evallist;

import java.util.List;

/**
 * A review shown on a goods detail ("goods_eval_list").
 */
public class EvalListBean {

    private String geval_frommembername;
    private String member_avatar;
    private String geval_content;
    /**
     * Each entry is one image URL, and the list is stored and returned as the same object, so
     * edits by a caller show in the bean.
     */
    private List<String> geval_image_1024;

    public String getGeval_frommembername() {
        return geval_frommembername;
    }

    public void setGeval_frommembername(String geval_frommembername) {
        this.geval_frommembername = geval_frommembername;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getGeval_content() {
        return geval_content;
    }

    public void setGeval_content(String geval_content) {
        this.geval_content = geval_content;
    }

    public List<String> getGeval_image_1024() {
        return geval_image_1024;
    }

    public void setGeval_image_1024(List<String> geval_image_1024) {
        this.geval_image_1024 = geval_image_1024;
    }
}
