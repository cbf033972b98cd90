/*
 * Fetches the hot search words and the search-box hint with GET requests and handles the answers
 * in callbacks. Failures are ignored, apart from a printed stack trace for bad JSON. Results go
 * straight into the given view or into MainApplication, and nothing is returned to the caller.
 */
package com.zalvora.easybeauty.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalvora.easybeauty.bean.Hot;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop data that several screens share: the hot search words.
 */
public class ShopDataHelper {

    private ShopDataHelper() {
    }

    /**
     * Shows the server's hot search word as the hint of the search box.
     * Answer: datas {"hot_info":{"name":word,"value":word}}.
     */
    public static void getSearchHot(final TextView searchView) {
        // Fire and forget. The view is held by the callback until the answer arrives, and the hint
        // is set then.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=index&op=search_hot_info", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // On a non-200 code or an empty body, nothing changes and the box keeps its
                // current hint.
                if (data.getCode() != 200 || data.getJson() == null) {
                    return;
                }
                try {
                    // optJSONObject gives null when hot_info is missing or is not an object, which
                    // the next check covers.
                    JSONObject hot = new JSONObject(data.getJson()).optJSONObject("hot_info");
                    // An empty name leaves the hint unchanged. The answer's "value" field is not
                    // read.
                    if (hot != null && !TextUtils.isEmpty(hot.optString("name"))) {
                        searchView.setHint(hot.optString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the hot search words into MainApplication, where the search screen reads them.
     * Answer: datas {"list":[{"search_word","show_word","jump_type","jump_content"}, ...]}.
     */
    public static void getSearchKeyList() {
        // Called by MainApplication.getSearchKeyList whenever its list is still null, so several
        // asks before the first answer start several requests.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=index&op=search_key_list", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // On failure the list in MainApplication stays null, so the next getSearchKeyList
                // call asks again.
                if (data.getCode() != 200 || data.getJson() == null) {
                    return;
                }
                try {
                    // A missing or non-array "list" gives null; the loop guard below then stores
                    // an empty list, which stops further reloads.
                    JSONArray array = new JSONObject(data.getJson()).optJSONArray("list");
                    List<Hot> list = new ArrayList<Hot>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Entries that are not objects are skipped instead of ending the parse.
                        if (item == null) {
                            continue;
                        }
                        Hot hot = new Hot();
                        hot.setId(item.optInt("id"));
                        hot.setSearchWord(item.optString("search_word"));
                        // The shown word falls back to search_word, e.g. {"search_word":"mask"}
                        // shows "mask".
                        hot.setShowWord(item.optString("show_word", item.optString("search_word")));
                        // With a null default, a missing jump_type or jump_content stays null
                        // instead of becoming "".
                        hot.setJumpType(item.optString("jump_type", null));
                        hot.setJumpContent(item.optString("jump_content", null));
                        list.add(hot);
                    }
                    // Replaces the whole list only after every entry has been read.
                    MainApplication.getInstance().setSearchKeyList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
