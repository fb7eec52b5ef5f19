/*
 * Base listener whose three hooks do nothing, so a subclass overrides only the callbacks it needs.
 */
package com.welvovel.httpClient;

import android.support.annotation.NonNull;

public class CallBack {

    private Object extra;

    public CallBack() {
    }


    public void onSuccess(int status,String msg,String data){

    }

    public void onFailure(@NonNull String error) {

    }

    public void onResponse(int status,String msg,String data,@NonNull boolean isCache,String failureMessage){

    }

}
