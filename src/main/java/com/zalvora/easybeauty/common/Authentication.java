package com.zalvora.easybeauty.common;

import java.io.Serializable;

/**
 * The member's identity record (name, ID number and the two ID card pictures), read from the
 * server with Gson.
 */
public class Authentication implements Serializable {
    public int id;
    public String id_name;
    public String id_number;
    public String id_card_img1;
    public String id_card_img2;

    public String getId_name() {
        return id_name;
    }

    public String getId_number() {
        return id_number;
    }
}
