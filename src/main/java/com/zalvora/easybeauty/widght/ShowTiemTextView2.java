/*
 * Shows a countdown of seconds as hours and minutes, with days when more than a day is left, and
 * runs entirely on the UI thread. The view is its own Runnable: each run lowers the count, sets
 * the text and reposts itself 1000 ms later while run is true. disRun only clears the flag, so the
 * next queued tick removes the callbacks and the chain ends. Reaching zero calls stopRun, which
 * also sends a message with what 9 to the handler given in setHeadle.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Run是否再跑
 * Time 如果为负数 就不是跑的时间
 */
public class ShowTiemTextView2 extends TextView implements Runnable{
    private long time;
    private boolean run = false;
    public ShowTiemTextView2(Context context) {
        super(context);
    }

    public ShowTiemTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time){
        this.time=time;
    }

    public boolean isRun() {
        return run;
    }

    //开始
    public void beginRun(){
        // Runs one tick at once on the caller's thread, so call this from the UI thread.
        run=true;
        // Drops any tick already queued, so calling beginRun twice does not start a second
        // self-reposting chain that would count twice as fast.
        removeCallbacks(this);
        run();
    }
    //暂停
    public void disRun(){
        run=false;
    }
    //有结束就就发送消息给handler
    public void stopRun() {
        run = false;
        Message msg = Message.obtain();
        msg.what = 9;
        headle.sendMessage(msg);
    }

    @Override
    public void run() {
        if (run) {
            ComputeTime();
            setText((change(time)));
            postDelayed(this, 1000);
        } else {
            // Reached after disRun or stopRun has cleared the flag; nothing is reposted, so the
            // chain ends.
            removeCallbacks(this);
        }
    }

    private void ComputeTime(){
        time--;
        if(time==0||time<0){
            stopRun();
        }

    }

    /**
     * Seconds are dropped. Above 3600, the hour total is padded, and when at least a day remains,
     * that day's hours are taken off: 90061 gives hour 25, minute 61/60 = 1 and day 1, so
     * 1天01小时01分钟. At 3600 or below, only minutes are shown, so 3000 gives 00小时50分钟.
     */
    public String change(long time) {
        long secondsOfHour=time % 3600;
        long  day=time / 86400;
        if(time>3600) {
            long  hour=time /3600;
            long minute = 0;
            if(secondsOfHour!=0) {
               if(secondsOfHour>=60) {
                   minute = secondsOfHour / 60;
                   long second = secondsOfHour % 60;
                   int sign = second < 0 ? -1 : (second == 0 ? 0 : 1);
               }
            }
            String h=hour<10?"0"+hour:""+hour;
            String m=minute<10?"0"+minute:""+minute;
            if(day>0){
                // h is parsed back to a number so that day*24 can be subtracted, leaving the hours
                // within the last day, padded to two digits when under 10.
                String h1=Integer.valueOf(h)-day*24<10?"0"+(Integer.valueOf(h)-(day*24)):""+(Integer.valueOf(h)-(day*24));
                return day+"天"+h1+"小时"+m+"分钟";
            }
            return h+"小时"+m+"分钟";
        }else{
            long minute=time /60;
            long  second= time % 60;
            int sign= second < 0 ? -1 : (second == 0 ? 0 : 1);
            String h="00";
            String m=minute<10?"0"+minute:""+minute;
            return h+"小时"+m+"分钟";
        }

    }

    /**
     * Same zero-padded hours:minutes:seconds formatting by range as ShowTiemTextView.getTime; 59
     * gives 00:00:59 and 3600 gives 01:00:00.
     */
    public static String getTime(int s) {

        if(s<10){
            return "00:00:0"+s;
        }
        if(s<60){
            return "00:00:"+s;
        }
        if(s<3600){
            int min=s/60;
            int sec=s-min*60;
            if(min<10){
                if(sec<10){
                    return "00:0"+min+":0"+sec;
                }
                return "00:0"+min+":"+sec;
            }

            if(sec<10){
                return "00:"+min+":0"+sec;
            }
            return "00:"+min+":"+sec;
        }

        int hour=s/3600;
        int sec=s-hour*3600;
        int min=sec/60;
        sec=sec-min*60;
        if(hour<10){
            if(min<10){
                if(sec<10){
                    return "0"+hour+":0"+min+":0"+sec;
                }
                return "0"+hour+":0"+min+":"+sec;
            }
            if(sec<10){
                return "0"+hour+":"+min+":0"+sec;
            }
            return "0"+hour+":"+min+":"+sec;
        }
        if(min<10){
            if(sec<10){
                return hour+":0"+min+":0"+sec;
            }
            return hour+":0"+min+":"+sec;

        }
        if(sec<10){
            return hour+":"+min+":0"+sec;
        }
        return hour+":"+min+":"+sec;
    }
    private Handler headle;

    public void setHeadle(Handler headle) {
        this.headle = headle;
    }
}
