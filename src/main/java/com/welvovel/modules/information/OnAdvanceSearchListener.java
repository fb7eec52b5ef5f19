/*
 * Callback that receives the chosen author province, city and type.
 */
package com.welvovel.modules.information;

public interface OnAdvanceSearchListener {
    void onAdvanceSearch(String author_province, String author_city, String author_type);
}
