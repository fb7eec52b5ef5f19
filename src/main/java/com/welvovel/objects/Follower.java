/*
 * Wraps the UserInfo of one follower.
 */
package com.welvovel.objects;

public class Follower {

    public UserInfo user;

}
