/*
 * Holds the endpoint URLs of the doctor service and one video tag string. Every URL ends with "/".
 * Callers append a signature as a final path segment and then a query string, as
 * DoctorDetailsActivity does with URL_DOCTOR_DETAIL + sign + "?doctorId=" + id. The class is final
 * and has only static constants, so it is used purely as a namespace.
 */
package com.zalvora.easybeauty.doctor;

public final class DoctorConstants {


    /**
     * Home-page feeds: banners, recommended and followed articles, tag lists and articles for one
     * tag.
     */
    public static final String URL_BANNER = "https://doctor-api.example/auth2/banner/getBanners/";
    public static final String URL_HOME_RECOMMEND = "https://doctor-api.example/auth2/article/getRecommendArticles/";
    public static final String URL_HOME_ATTENTION_ARTICLE = "https://doctor-api.example/auth2/article/getAttentionArticles/";
    public static final String URL_HOME_TAGS = "https://doctor-api.example/auth2/articleCategory/tags/";
    public static final String URL_HOME_ARTICLE_BY_TAG = "https://doctor-api.example/auth2/article/getArticlesByTagId/";
    /**
     * This pair is the follow and unfollow actions for a doctor. The caller picks one by the
     * current state.
     */
    public static final String URL_DOCTOR_ATTENTION = "https://doctor-api.example/auth2/attention/attentionUser/";
    public static final String URL_DOCTOR_UN_ATTENTION = "https://doctor-api.example/auth2/attention/cancelAttention/";


    /**
     * Endpoint returning a token from the config service.
     */
    public static final String URL_COS = "https://doctor-api.example/auth2/config/getCOSToken/";

    /**
     * Comment actions: add, appraise, cancel appraise and delete, each sent with its own signed
     * parameters.
     */
    public static final String URL_ADD_COMMENT = "https://doctor-api.example/auth2/comment/addComment/";

    public static final String URL_COMMENT_ZAN = "https://doctor-api.example/auth2/comment/appraise/";

    public static final String URL_COMMENT_UN_ZAN = "https://doctor-api.example/auth2/comment/cancelAppraise/";

    public static final String URL_COMMENT_DEL = "https://doctor-api.example/auth2/comment/deleteComment/";

    /**
     * Top-level comments of an article, the replies under one comment, and a single comment's
     * detail.
     */
    public static final String URL_ARTICLE_COMMENT_LIST = "https://doctor-api.example/auth2/comment/getArticleComment/";

    public static final String URL_COMMENT_CHILD_LIST = "https://doctor-api.example/auth2/comment/getChildComment/";

    public static final String URL_ARTICLE_COMMENT_DETAIL = "https://doctor-api.example/auth2/comment/detail/";

    /**
     * Collect and cancel-collect use different path prefixes, "collect/" and "cancelCollect/",
     * both under "article/".
     */
    public static final String URL_ARTICLE_FAV = "https://doctor-api.example/auth2/collect/article/";

    public static final String URL_ARTICLE_UN_FAV = "https://doctor-api.example/auth2/cancelCollect/article/";

    /**
     * Article appraise and its cancel action. The cancel path is spelled "cancelApprise" and must
     * be sent exactly as written.
     */
    public static final String URL_ARTICLE_ZAN = "https://doctor-api.example/auth2/article/appraise/";

    public static final String URL_ARTICLE_UN_ZAN = "https://doctor-api.example/auth2/article/cancelApprise/";


    /**
     * Reporting endpoints, one for a comment and one for an article.
     */
    public static final String URL_REPORT_COMMENT = "https://doctor-api.example/auth2/inform/comment/";

    public static final String URL_REPORT_ARTICLE = "https://doctor-api.example/auth2/inform/article/";

    public static final String URL_ARTICLE_DETAIL = "https://doctor-api.example/auth2/article/detail/";

    /**
     * Lists for the signed-in user: collected items and followed users.
     */
    public static final String URL_COLLECTIONS = "https://doctor-api.example/auth2/getMyCollections/";

    public static final String URL_ATTENTIONS = "https://doctor-api.example/auth2/attention/getAttentionUsers/";

    public static final String URL_SEARCH_ARTICLE = "https://doctor-api.example/auth2/article/searchArticles/";

    /**
     * Doctor profile data. DoctorDetailsActivity signs URL_DOCTOR_DETAIL with doctorId, and
     * URL_DOCTOR_ARTICLE with tel, doctorId, curPage and size.
     */
    public static final String URL_USER_CERT = "https://doctor-api.example/auth2/userInfo/getUserCert/";

    public static final String URL_DOCTOR_DETAIL = "https://doctor-api.example/auth2/userInfo/getDoctorInfo/";

    public static final String URL_DOCTOR_ARTICLE = "https://doctor-api.example/auth2/article/getDoctorArticles/";

    public static final String URL_HOME_SPECIALS = "https://doctor-api.example/auth2/articleCategory/specialSubjects/";

    /**
     * Event list endpoint, whose items are of the kind BigEventAdapter binds.
     */
    public static final String URL_STAGERER_LIST = "https://doctor-api.example/auth2/article/getBigEventList/";


    /**
     * Plain string constant, not a URL. It carries no signature or query string.
     */
    public static final String VIDEO_TAG = "com.video.tag";
}
