package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Jsni {

    // Set by AppActivity when it is created.
    static Cocos2dxActivity activity;

    /**
     * Hands the event name to the game's script on the GL thread.
     */
    public static void java2JsEvent(final String event) {
        // This throws NullPointerException if called before AppActivity.onCreate has set activity.
        // The script is run on the GL thread, so this returns before the event arrives.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.java2JsEvent('" + event + "');");
            }
        });
    }
}
