package com.lorralia.immers.tool;

import com.lorralia.immers.App;

public class PingUtil {

    /** One ping that waits at most 2 s. */
    public static String spellPing(String host) {
        return "ping -c 1 -w 2 " + host;
    }

    /**
     * Runs the ping off the main thread and stores whether the frame answered under
     * framePhotoId + "isLAN" (read before a LAN transfer).
     */
    public static void executePingCmd(final String cmd, final String framePhotoId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                try {
                    reachable = Runtime.getRuntime().exec(cmd).waitFor() == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    reachable = false;
                }
                SPUtils.put(App.getInstall(), framePhotoId + "isLAN", reachable);
            }
        }).start();
    }
}
