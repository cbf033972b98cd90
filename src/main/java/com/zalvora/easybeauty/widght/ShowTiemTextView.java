/*
 * Shows a countdown of seconds as days, hours, minutes and seconds, with an optional prefix. A
 * java.util.Timer thread lowers the count once per second and posts the formatted text through a
 * Handler to the thread that built the view. When the count reaches zero, stopRun cancels the
 * timer and sends a message with what 9 to the handler given in setHeadle, so that handler must be
 * set before the countdown ends. Detaching from the window pauses a running countdown, and
 * attaching again restarts it from the seconds left.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvora.easybeauty.common.ShopHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ShowTiemTextView extends TextView {
    private long time;
    private boolean run = false;

    /**
     * Built without a looper argument, so it binds to the looper of the thread that constructs the
     * view; setText goes only through it because the view must be changed on that thread.
     */
    Handler handler=new Handler();
    Timer timer;
    /**
     * Volatile because stopRun writes it on the timer thread while the attach and detach callbacks
     * read it on the UI thread.
     */
    private volatile boolean ticking;
    private boolean resumeOnAttach;
    String preText;
    public ShowTiemTextView(Context context) {
        super(context);
    }

    public ShowTiemTextView(Context context, AttributeSet attrs) {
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
        if(timer!=null){
            timer.cancel();
        }
        timer=new Timer();
        ticking=true;




        timerTask=new TimerTask() {
            @Override
            public void run() {
                // The count drops before the first display, so after setTime(90) the first text
                // shown is 00时01分29秒.
                ComputeTime();
                final String text= change(time);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setText(text);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // A cancelled java.util.Timer cannot be reused, so each start creates a new timer.
        timer.schedule(timerTask,0,1000);

    }
    //暂停
    public void disRun(){
        ticking=false;
        timer.cancel();
        timerTask.cancel();

    }
    //有结束就就发送消息给handler
    public void stopRun() {
        ticking=false;
        timer.cancel();
        timerTask.cancel();
        Message msg = Message.obtain();
        msg.what = 9;
        headle.sendMessage(msg);
    }


    TimerTask timerTask;
    private void ComputeTime(){
        time--;
        // Zero or below both end the countdown; the task was cancelled from inside its own run, so
        // this run still finishes and the final value is still posted.
        if(time==0||time<0){
            stopRun();
        }

    }

    public String getPreText() {
        return preText;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    /**
     * Days come from whole multiples of 86400, and the rest is split into zero-padded parts; for
     * 90061 seconds, day is 1, hour is 3661/3600 = 1, minute is 61/60 = 1 and second is 1, giving
     * 1天01时01分01秒 after preText.
     */
    public String change(long time) {
        //秒、分、时
        long secondsOfDay=time % 86400;
        long  hour=secondsOfDay /(3600);
        long  minute= time % 3600 /(60);
        long  second= time % 60 ;
        String ss =String.format("%02d",hour)+"时"+String.format("%02d",minute)+"分"+String.format("%02d",second)+"秒";
        long day=time/86400;
        return (ShopHelper.isEmpty(preText)?"":preText)+(day!=0?day+"天"+ss:ss);
    }
    /**
     * Picks zero-padded hours:minutes:seconds by range; 3725 gives hour 1, remainder 125, minute 2
     * and second 5, so 01:02:05, while hours of 100 or more print all their digits.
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a countdown that is still ticking is paused here; resumeOnAttach remembers it, so
        // onAttachedToWindow calls beginRun again with the seconds left.
        if(ticking&&timer!=null){
            ticking=false;
            timer.cancel();
            resumeOnAttach=true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(resumeOnAttach){
            resumeOnAttach=false;
            beginRun();
        }
    }

    public void setHeadle(Handler headle) {
        this.headle = headle;
    }
}
