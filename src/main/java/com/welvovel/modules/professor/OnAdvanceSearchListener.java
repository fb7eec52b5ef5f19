/*
 * Callback through which ProfessorActivity passes on the seven filter values returned by the
 * search screen, all as strings.
 */
package com.welvovel.modules.professor;

public interface OnAdvanceSearchListener {
    public void onAdvanceSearch(String author_province, String author_city, String author_type, String price_begin,String price_end,String experise,String estimate_grade);
}
