/*
 * Holds an expert's id and name, as listed inside Extend.
 */
package com.welvovel.objects;

public class Experts {
	public String expertId;
	public String name;
}
