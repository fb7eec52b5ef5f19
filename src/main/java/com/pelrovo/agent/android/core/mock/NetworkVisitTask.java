/*
 * Runnable that TraceMachineMock.visitNetWork starts on a new thread; it fetches three fixed
 * endpoints one after another and discards each response body.
 */
package com.pelrovo.agent.android.core.mock;

final class NetworkVisitTask implements Runnable {

    @Override
    public void run() {
        TraceMachineMock.fetch("http://mock.example/test400.php");
        TraceMachineMock.fetch("http://mock.example/test500.php");
        TraceMachineMock.fetch("http://v.juhe.cn/chengyu/query");

    }

}
