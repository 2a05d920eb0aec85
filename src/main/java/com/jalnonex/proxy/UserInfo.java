/*
 * Every field is a String, numbers included, and a key absent from the JSON leaves its field null.
 */
package com.jalnonex.proxy;

/**
 * The game's role info, set by the game as JSON through Manager.setUserInfo: the field names are
 * the JSON keys.
 */
public class UserInfo {
    public String uid;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    /** A decimal integer: purchase parses it. */
    public String role_level;
    public String vip_level;
    public String attack_num;
    public String balance;
}
