/*
 * Holds extra data for an Information item: expert and support lists, chatroom id, sign-up and end
 * flags.
 */
package com.welvovel.objects;

import java.util.List;

public class Extend {
	public List<Experts> experts;
	public String chatroomId;
	public List<Support> support;
	public int hasSignUp;
	public int hasEnd;
	public String buttonText;
	public String endTime;
}
