/*
 * Single shared instance that maps a message category number to a new adapter with its own empty
 * list: 0 gives AccountMessageAdapter, 1 LogisticsMessageAdapter, 2 ActivityMessageAdapter. Any
 * other value returns null.
 */
package com.zalvora.easybeauty.msg;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageAdapterFactory {

    /**
     * Created when the class loads. The private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final MessageAdapterFactory ourInstance = new MessageAdapterFactory();

    public static MessageAdapterFactory getInstance() {
        return ourInstance;
    }

    private MessageAdapterFactory() {
    }

    public MessageAdapter instanceMessageAdapter(int type){
        MessageAdapter adapter=null;
        switch (type){
            case 0:
                adapter=new AccountMessageAdapter(new ArrayList<JSONObject>());
                break;
            case 1:
                adapter=new LogisticsMessageAdapter(new ArrayList<JSONObject>());
                break;
            case 2:
                adapter=new ActivityMessageAdapter(new ArrayList<JSONObject>());
                break;
        }
        return adapter;
    }
}
