/*
 * Shows a full-screen options panel whose cancel button closes it and whose option button files a
 * report through DoctorUtils. init wires both buttons on the inflated content view, so it must be
 * called after that view exists. The boolean given to init decides which report call the option
 * button makes.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Context;
import android.view.View;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONObject;

public class DoctorMoreFloat extends BaseFullScreenFloat {

    public DoctorMoreFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_doctor_more_float);
    }

    /**
     * articleId goes to reportArticle when article is true, and the same id goes to reportComment
     * otherwise.
     */
    public void init(final boolean article, final String articleId) {
        View contentView = getContentView();
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (article) {
                    DoctorUtils.reportArticle(articleId, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                // The reply text is read from getMessage, not getJson, and parsed
                                // as JSON for its msg field. If that text is not valid JSON, the
                                // catch swallows the error and nothing is shown.
                                JSONObject jsonObject = new JSONObject(data.getMessage());
                                // Code 8 shows the message and closes the panel. Any other code
                                // shows msg but leaves the panel open.
                                if (data.getCode() == 8) {
                                    ShopHelper.showMessage(getContext(), jsonObject.optString("msg"));
                                    dismiss();
                                }
                                else {
                                    String msg = jsonObject.optString("msg");
                                    ShopHelper.showMessage(getContext(), msg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    DoctorUtils.reportComment(articleId, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                // Uses the same parsing and code-8 rule as the article branch
                                // above.
                                JSONObject jsonObject = new JSONObject(data.getMessage());
                                if (data.getCode() == 8) {
                                    ShopHelper.showMessage(getContext(), jsonObject.optString("msg"));
                                    dismiss();
                                }
                                else {
                                    String msg = jsonObject.optString("msg");
                                    ShopHelper.showMessage(getContext(), msg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
    }
}
