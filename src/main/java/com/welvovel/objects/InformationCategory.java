/*
 * One article category, with a selection flag that starts false.
 */
package com.welvovel.objects;

public class InformationCategory {
    public boolean isSelected = false;
    public String categoryId;
    public String name;

}
