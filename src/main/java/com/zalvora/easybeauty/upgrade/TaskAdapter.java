/*
 * Binds each JSON task record to one list row: the record's mission_type picks the icon, texts and
 * visible sub-blocks, and its status decides whether and how the action button reacts.
 * BaseQuickAdapter calls convert once per bound row, and every field is read with opt* getters, so
 * a missing key reads as 0 or an empty string instead of throwing. Button actions either open
 * another screen, open a popup, or call ShopHelper.finishMission with an inner Callback that
 * forwards to the host listener set through setCallback. transString and transCompleteString build
 * the two-color "prefix + value" labels used for names and progress, and an unrecognized
 * mission_type hides the whole row.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.GitBagPerformFloat;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.type.EvaluateListActivity;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Host listener that receives completed mission finishes; it may stay null, and every
     * forwarding site checks it before calling.
     */
    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Serves both as the host listener type and as the callback handed to
     * ShopHelper.finishMission, whose done() is relayed to the host listener.
     */
    public interface Callback {
        void done();
    }


    /**
     * Each row is inflated from view_task_item, and the given list backs the adapter's data.
     */
    public TaskAdapter(List<JSONObject> list) {
        super(R.layout.view_task_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        int mission_type = item.optInt("mission_type");

        View mainLayout = helper.getView(R.id.mainLayout);
        // Rows are recycled, so the main layout is made visible again on every bind; the final
        // else branch hides it for unknown types, and without this reset a reused row would stay
        // hidden.
        mainLayout.setVisibility(View.VISIBLE);
        View goodsLayout = helper.getView(R.id.goodsLayout);
        LinearLayout taskLayout = helper.getView(R.id.taskLayout);
        String title = item.optString("title");

        // Falls back to the status value when the title is empty, so a record with title "" and
        // status 1 shows "1" on the button.
        helper.setText(R.id.option, ShopHelper.isEmpty(title) ? item.optString("status") : title);

        int missionNum = item.optInt("mission_num");
        int status = item.optInt("status");
        int finishMissionNum = item.optInt("finish_mission_num");

        // For this type, status 1 disables the button; any other status enables it, and a tap
        // calls finishMission with the record's yimei_value as the amount.
        if (mission_type == 1) {
            goodsLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            helper.setImageResource(R.id.icon, R.mipmap.icon_mission_type_1);
            if (status != 1) {
                helper.getView(R.id.option).setEnabled(true);

                // The listener is replaced on every bind so that it captures this row's item and
                // not the item of an earlier bind.
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShopHelper.finishMission(mContext, mission_type, item.optInt("yimei_value"), item.optString("config_id"), new Callback() {
                            @Override
                            public void done() {
                                if (TaskAdapter.this.callback != null) {
                                    callback.done();
                                }
                            }
                        });
                    }
                });
            } else {
                helper.getView(R.id.option).setEnabled(false);
            }

            helper.setGone(R.id.taskProgress, false);
            // Name reads "mission_type_name +value", and transString colors only the "+value"
            // part.
            helper.setText(R.id.name, transString(item.optString("mission_type_name") + " ", "+" + item.optString("yimei_value")));
            helper.setText(R.id.desc, item.optString("mission_type_title"));
        } else if (mission_type == 2) {
            goodsLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            helper.setImageResource(R.id.icon, R.mipmap.icon_mission_type_2);
            if (status != 1) {

                // The progress label shows only for multi-step missions; with mission_num 3 and
                // finish_mission_num 1 it reads "已完成 1/3", and the "1/3" part is colored.
                if (missionNum > 1) {
                    helper.setGone(R.id.taskProgress, true);
                    helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
                } else {
                    helper.setGone(R.id.taskProgress, false);
                }

                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MainFragmentManager.class);
                        // Sends a broadcast whose action is the literal "9" before opening
                        // MainFragmentManager; types 2, 4 and 8 use this same pair of calls.
                        mContext.sendBroadcast(new Intent("9"));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                helper.getView(R.id.option).setEnabled(false);
                // Once status is 1, progress stays visible for any mission_num other than 1, so a
                // mission_num of 0 shows "已完成 0/0".
                helper.setGone(R.id.taskProgress, missionNum != 1);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
            }
            helper.setText(R.id.name, transString(item.optString("mission_type_name") + " ", "+" + item.optString("yimei_value")));
            helper.setText(R.id.desc, item.optString("mission_type_title"));
        } else if (mission_type == 3) {
            goodsLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            helper.setImageResource(R.id.icon, R.mipmap.icon_mission_type_3);
            if (status != 1) {

                if (missionNum > 1) {
                    helper.setGone(R.id.taskProgress, true);
                    helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
                } else {
                    helper.setGone(R.id.taskProgress, false);
                }

                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EvaluateListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                helper.getView(R.id.option).setEnabled(false);
                helper.setGone(R.id.taskProgress, missionNum != 1);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
            }
            helper.setText(R.id.name, transString(item.optString("mission_type_name") + " ", "+" + item.optString("yimei_value")));
            helper.setText(R.id.desc, item.optString("mission_type_title"));
        } else if (mission_type == 4) {
            goodsLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            helper.setImageResource(R.id.icon, R.mipmap.icon_mission_type_4);
            if (status != 1) {

                if (missionNum > 1) {
                    helper.setGone(R.id.taskProgress, true);
                    helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
                } else {
                    helper.setGone(R.id.taskProgress, false);
                }

                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MainFragmentManager.class);
                        mContext.sendBroadcast(new Intent("9"));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                helper.getView(R.id.option).setEnabled(false);
                helper.setGone(R.id.taskProgress, missionNum != 1);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
            }
            helper.setText(R.id.name, transString(item.optString("mission_type_name") + " ", "+" + item.optString("yimei_value")));
            helper.setText(R.id.desc, item.optString("mission_type_title"));
        } else if (mission_type == 5 || mission_type == 6) {
            goodsLayout.setVisibility(View.VISIBLE);

            taskLayout.setVisibility(View.GONE);
            helper.setImageResource(R.id.icon, mission_type == 5 ? R.mipmap.icon_mission_type_5 : R.mipmap.icon_mission_type_6);

            int receive_status = item.optInt("receive_status");
            helper.setText(R.id.name, transString(item.optString("mission_type_name") + " ", "+" + item.optString("yimei_value")));
            // Appends the order count to the title. With title "下单任务" and count "3", the text is
            // "下单任务(已下单3)", and the red span below covers index 8 to 9. An empty count makes
            // indexOf return 0, so the span is empty.
            String desc = item.optString("mission_type_title")+"(已下单"+item.optString("zhifu_mission_num")+")";
            String orderCount = item.optString("zhifu_mission_num");
            final SpannableString spannableString = new SpannableString(desc);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.baiyanghong));
            spannableString.setSpan(redSpan, desc.indexOf(orderCount), desc.indexOf(orderCount) + orderCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The plain title is set first; only the status 1 branch replaces it with the spanned
            // text built above.
            helper.setText(R.id.desc, item.optString("mission_type_title"));
            ShopHelper.loadImage((ImageView) helper.getView(R.id.goodsImage), item.optString("goods_image"));
            helper.setText(R.id.goodsName, item.optString("goods_name"));

            // Status 0: a tap first turns off clickability so that further taps are ignored until
            // the row is bound again, when clickability is turned back on. It then calls
            // finishMission with amount 0 and the extra true flag.
            if (status == 0) {
                helper.setGone(R.id.timeCountView, false);
                helper.setGone(R.id.taskProgress, missionNum != 1);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setClickable(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.option).setClickable(false);
                        ShopHelper.finishMission(mContext, mission_type, 0, item.optString("config_id"), new Callback() {
                            @Override
                            public void done() {
                                if (TaskAdapter.this.callback != null) {
                                    callback.done();
                                }
                            }
                        }, true);
                    }
                });
            } else if (status == 1) {
                // Status 1 shows the end-time view, but the view is hidden when end_time, which is
                // in seconds, is already past. Current milliseconds are divided by 1000 for that
                // comparison, so 5000 ms compares as 5.
                helper.setGone(R.id.timeCountView, true);
                helper.setGone(R.id.taskProgress, missionNum != 1);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
                long end_time = item.optLong("end_time");
                long tampTime = System.currentTimeMillis();

                TextView timeCountView = helper.getView(R.id.timeCountView);

                if (tampTime / 1000 > end_time) {
                    timeCountView.setVisibility(View.GONE);
                } else {
                    timeCountView.setVisibility(View.VISIBLE);
                    // end_time is multiplied back to milliseconds before TimeUtil formats it.
                    timeCountView.setText("活动结束时间：" + TimeUtil.getDate(end_time * 1000));
                }
                if (mission_type == 6) {
                    helper.setText(R.id.desc, spannableString);
                } else {
                    helper.setText(R.id.desc, spannableString);
                }
                // In this state taps are ignored because the button is not clickable; its enabled
                // state is left as it was.
                helper.getView(R.id.option).setClickable(false);
            } else if (status == 2) {
                helper.setGone(R.id.timeCountView, false);
                helper.setGone(R.id.taskProgress, missionNum != 1);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishMissionNum + "/" + missionNum));
                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setClickable(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.option).setClickable(false);
                        ShopHelper.finishMission(mContext, mission_type, 0, item.optString("config_id"), new Callback() {
                            @Override
                            public void done() {
                                if (TaskAdapter.this.callback != null) {
                                    callback.done();
                                }
                            }
                        });
                    }
                });
            } else {
                // Any other status hides the timer and the progress and disables the button.
                helper.setGone(R.id.timeCountView, false);
                helper.setGone(R.id.taskProgress, false);
                helper.getView(R.id.option).setEnabled(false);
            }

            // Tapping the goods block opens the goods page for goods_id, whatever the status.
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopHelper.showGoods(mContext, item.optString("goods_id"));
                }
            });
        } else if (mission_type == 8) {
            goodsLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            helper.setImageResource(R.id.icon, R.mipmap.icon_mission_type_8);
            if (status != 1) {
                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MainFragmentManager.class);
                        mContext.sendBroadcast(new Intent("9"));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                helper.getView(R.id.option).setEnabled(false);
            }
            helper.setGone(R.id.taskProgress, false);
            helper.setText(R.id.name, transString(item.optString("mission_type_name") + " ", "+" + item.optString("yimei_value")));
            helper.setText(R.id.desc, item.optString("mission_type_title"));
        } else if (mission_type == 7) {
            goodsLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.icon, R.mipmap.icon_mission_type_7);
            if (status == 1) {
                helper.getView(R.id.option).setEnabled(true);
                helper.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is configured with init(2) before showPopupWindow, and
                        // finishMission for type 7 runs only if the popup later reports isFinish
                        // as true.
                        GitBagPerformFloat gbpf = new GitBagPerformFloat(mContext);
                        gbpf.setCallback(new GitBagPerformFloat.Callback() {
                            @Override
                            public void done(boolean isFinish) {
                                if (isFinish) {
                                    ShopHelper.finishMission(mContext, 7, 0, item.optString("config_id"), new Callback() {
                                        @Override
                                        public void done() {
                                            if (TaskAdapter.this.callback != null) {
                                                callback.done();
                                            }
                                        }
                                    }, false, true);
                                }
                            }
                        });
                        gbpf.init(2);
                        gbpf.showPopupWindow();
                    }
                });
            } else {
                helper.getView(R.id.option).setEnabled(false);
            }

            helper.setGone(R.id.taskProgress, false);
            // Unlike the other types, the name here has no highlighted "+value" part.
            helper.setText(R.id.name, item.optString("mission_type_name") + " ");
            helper.setText(R.id.desc, item.optString("mission_type_title"));
            JSONArray list = item.optJSONArray("list");
            // Clears sub-rows from an earlier bind of this recycled row; without it, sub-rows
            // would pile up each time the row is rebound.
            taskLayout.removeAllViews();
            // When the record has no "list" array, the progress label stays hidden as set above,
            // and no sub-rows are added.
            if (list != null) {
                int length = list.length();
                int finishCount = 0;
                for (int i = 0; i < length; i++) {
                    JSONObject child = list.optJSONObject(i);
                    // Inflated without a parent, so the layout params are set by hand.
                    View itemView = View.inflate(mContext, R.layout.view_specified_task_item, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = ShopHelper.dp2px(3);
                    layoutParams.bottomMargin = ShopHelper.dp2px(3);
                    itemView.setLayoutParams(layoutParams);

                    TextView specialTaskTitle = itemView.findViewById(R.id.specialTaskTitle);
                    TextView specialTaskProgress = itemView.findViewById(R.id.specialTaskProgress);
                    TextView specialTaskStatus = itemView.findViewById(R.id.specialTaskStatus);

                    TextView desc = itemView.findViewById(R.id.desc);

                    ImageView taskComplete = itemView.findViewById(R.id.taskComplete);

                    // The displayed progress uses the raw strings, while the comparison below uses
                    // optInt, so a non-numeric num still displays as given but compares as 0.
                    specialTaskTitle.setText("· " + child.optString("title"));
                    specialTaskProgress.setText(child.optString("num") + "/" + child.optString("demand"));

                    // A sub-task counts as finished when num reaches demand: num 2 with demand 5
                    // shows the pending status, while num 5 with demand 5 shows the check image
                    // and adds one to finishCount.
                    if (child.optInt("num") < child.optInt("demand")) {
                        specialTaskStatus.setVisibility(View.VISIBLE);
                        taskComplete.setVisibility(View.GONE);
                    } else {
                        specialTaskStatus.setVisibility(View.GONE);
                        taskComplete.setVisibility(View.VISIBLE);
                        finishCount++;
                    }

                    String count_down = child.optString("count_down");
                    String gt_yimei_value = child.optString("gt_yimei_value");
                    // The note appears only when both count_down and gt_yimei_value are non-empty.
                    // gt_yimei_value must be an integer string, because Integer.parseInt throws
                    // NumberFormatException on anything else. The number is grouped by the default
                    // locale, so 12000 becomes "12,000" in an English locale.
                    if (!ShopHelper.isEmpty(count_down) && !ShopHelper.isEmpty(gt_yimei_value)) {
                        desc.setVisibility(View.VISIBLE);
                        String str = "（ " + count_down + "天后，升级所需易美值将变更为" + NumberFormat.getNumberInstance().format(Integer.parseInt(gt_yimei_value)) + " ）";
                        // count_down follows the two-character "（ " prefix, so with count_down "5"
                        // the start is 2 and the red span covers 2 to 3.
                        int start = str.indexOf(count_down);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(redSpan, start, start + count_down.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        desc.setText(spannableString);
                    } else {
                        desc.setVisibility(View.GONE);
                    }
                    taskLayout.addView(itemView);
                }
                // Overall progress is finished sub-tasks over all sub-tasks; two of three finished
                // reads "已完成 2/3", and an empty array reads "已完成 0/0".
                helper.setGone(R.id.taskProgress, true);
                helper.setText(R.id.taskProgress, transCompleteString("已完成 ", finishCount + "/" + length));
            }
        } else {
            // An unrecognized mission_type hides the goods block, the sub-task block and the main
            // layout, so the row takes no visible space.
            goodsLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Colors only the highlighted part. For "name " + "+10", the span runs from 5 to 8.
     */
    private SpannableString transString(String prefix, String highlighted) {
        String res = prefix + highlighted;
        SpannableString spannableString = new SpannableString(res);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.baiyanghong)), prefix.length(), res.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Works like transString but colors the value part with the fixed color #012AF9; used for
     * every "已完成 x/y" progress label.
     */
    private SpannableString transCompleteString(String prefix, String highlighted) {
        String res = prefix + highlighted;
        SpannableString spannableString = new SpannableString(res);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#012AF9")), prefix.length(), res.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
