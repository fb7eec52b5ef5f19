/* Stand-in for the PelroVo/blueware APM agent's FPS sample (obfuscated "y"): one frame rate
 * reading and the time it was taken. */
package com.blueware.agent.android.harvest;

public class y {

    private long timeMillis;
    private long fps;

    public y(long timeMillis, long fps) {
        this.timeMillis = timeMillis;
        this.fps = fps;
    }

}
