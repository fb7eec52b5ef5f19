/*
 * Pairs the category list with a list of Information articles.
 */
package com.welvovel.objects;

import java.util.List;

public class InformationObject {
    public List<InformationCategory> categoryList;
    public List<Information> articleList;
}
