package com.welvovel.httpClient;

import android.support.annotation.NonNull;

/**
 * Every hook is empty, so subclasses override only the ones they need.
 */
public class CallBack {

    private Object extra;

    public CallBack() {
    }


    public void onSuccess(int statusCode,String retCompanys,String companys){

    }

    public void onFailure(@NonNull String error) {

    }

    public void onResponse(int statusCode,String retCompanys,String companys,@NonNull boolean bCache,String errInfo){

    }

}
