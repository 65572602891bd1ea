/*
 * Provides the methods that the game's script side calls through the Cocos2d-x bridge, and answers
 * by evaluating JavaScript callbacks on the GL thread with runOnGLThread and
 * Cocos2dxJavascriptJavaBridge.evalString. A video request reports success after a short delay
 * without showing an ad. The pay flow posts a goods ID and the package name to an order URL,
 * checks the JSON reply, and either hands the order ID to the script side or reports failure. The
 * canShowBanner flag is shared between videoSuccess, which can turn it off for five seconds, and
 * showBanner.
 */
package org.cocos2dx.javascript;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private String TAG = "qygad_JsBridge";

    private AppActivity mActivity;

    private boolean isX5 = false;

    public JsBridge(AppActivity activity) {
        this.isX5 = false;
        this.mActivity = activity;
    }

    /**
     * Turned off for five seconds after a video success on devices whose model name contains "x7";
     * showBanner does nothing while it is false.
     */
    private boolean canShowBanner = true;

    private boolean videoIsShowing = false;

    private void showInterstitialSuccess() {
        Log.e("jsbridge", "插屏");
    }

    /**
     * Delays the success callback by 500 ms, or by 1000 ms on models whose name contains "x7",
     * where banner showing is also blocked for 5000 ms.
     */
    private void videoSuccess() {
        long callBackTime = 500;
        if (Build.MODEL.toLowerCase().contains("x7")) {
            callBackTime = 1000;
            canShowBanner = false;
            // new Handler() binds to the calling thread's looper, which is the UI thread when this
            // is reached through videoAD.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canShowBanner = true;
                }
            }, 5000);
        }
        Log.e(TAG, "videosuccess");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves from the UI thread to the GL thread before evaluating the script callback.
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(" window.nativeBridge.videoSuccessCallback();");
                    }
                });
            }
        }, callBackTime);
    }

    public void videoAD() {
        Log.d(TAG, "js调用java视频广告");
        // Runs videoSuccess on the UI thread so that its Handlers have a looper to post to.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoSuccess();
            }
        });
    }

    private void videoFailed() {
        Log.e(TAG, "videoFailed");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.nativeBridge.videoFailedCallback();");
            }
        });
    }

    /**
     * 展示插屏
     */
    public void showAD() {
        Log.d(TAG, "JS调Java插屏广告");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.interAdCallback();");
            }
        });
    }

    public void quitgame() {
        mActivity.finish();
        // Ends the process with status 0, while exitGame below uses status 1.
        System.exit(0);
    }

    void closeCurBanner() {
    }

    /**
     * 展示Banner
     */
    public void showBanner() {
        Log.e(TAG, "JS调Java的Banner广告");
        if (canShowBanner) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    public void closeBanner() {
        Log.e(TAG, "JS调Java的hideBanner");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeCurBanner();
            }
        });
    }

    /**
     * 判断按钮
     */
    public boolean showGGBtn(int pos) {
        Log.d(TAG, "JS调Java按钮判断了=====>" + pos);
        return true;
    }


    /**
     * Index 0 is empty, and pay rejects 0 and any index from pid.length (13) up, so for instance 3
     * maps to goods ID "1003"; pName and pPrice are indexed in parallel.
     */
    private String[] pid = new String[]{"", "1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "1012"};
    private String[] pName = new String[]{"", "超值周卡", "超值周卡", "超值月卡", "至尊卡", "特惠礼包", "特惠礼包", "特惠礼包", "500钻石", "1800钻石", "4500钻石", "12800钻石", "80000钻石"};
    private int[] pPrice = new int[]{0, 1, 5, 2, 88, 1, 3, 6, 10, 30, 68, 128, 648};

    public void pay(final int pidInt) {
        Log.d(TAG, "支付id" + pidInt);
        String selectpid = "";
        if (pidInt == 0 || pidInt >= pid.length) {
            payFaild();
            return;
        }
        selectpid = pid[pidInt];
        String pkg = mActivity.getPackageName();
        Map<String, String> param = new HashMap<>();
        param.put("goodsId", selectpid);
        param.put("packageName", pkg);
        // The order URL can be overridden with the order.url system property; otherwise the
        // built-in default is used.
        String httpUrl = System.getProperty("order.url", "http://203.0.113.10:18201/createOrder");
        // Blocks until the POST finishes; an empty string means either no 200 response or an I/O
        // error.
        String data = submitPostData(httpUrl, param, "utf-8");
        Log.e("app", data);
        if (TextUtils.isEmpty(data)) {
            payFaild();
            return;
        }
        try {
            JSONObject response = new JSONObject(data);
            // Success needs code 1 and a non-empty data field, whose string form must itself parse
            // as a JSON object.
            int status = response.optInt("code", -1);
            String resultData = response.optString("data", "");
            if (status == 1 && !TextUtils.isEmpty(resultData)) {
                JSONObject object = new JSONObject(resultData);
                String cp_order_id = object.optString("cp_order_id");
                String ext = object.optString("ext");
                String zoneid = object.optString("zoneid");
                double unitprice = object.optDouble("unitprice");
                String resultPid = object.optString("pid");
                // An order with no ID, no pid or no positive unit price counts as failure;
                // !(unitprice > 0) also rejects the NaN that optDouble returns for a missing key.
                if (TextUtils.isEmpty(cp_order_id) || TextUtils.isEmpty(resultPid) || !(unitprice > 0)) {
                    payFaild();
                    return;
                }
                // Only the order ID is passed to the script side.
                sendOrder(cp_order_id);

            } else {
                payFaild();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            payFaild();
        }
    }

    private void sendOrder(final String orderStr) {

        // 订单号放进JS单引号字符串前先转义
        final String safeOrder = orderStr.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes so that the backslashes added for quotes are not
        // doubled; an ID of a'b is inserted as 'a\'b'.
        final String finalEvlJs = "GameD.androidSend.GetDingDan('ORDERID');".replace("ORDERID", safeOrder);

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(finalEvlJs);
            }
        });
    }

    /**
     * Posts params as a form-encoded body with a 10 second connect timeout and returns the body of
     * a 200 response, or an empty string for any other status or an IOException.
     */
    public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {

        byte[] data = getRequestData(params, encode).toString().getBytes();//获得请求体
        try {
            URL url = new URL(strUrlPath);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(10 * 1000);//设置超时时间
            httpURLConnection.setDoInput(true);                  //打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true);                 //打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("POST");      //设置以Post方式提交数据
            httpURLConnection.setUseCaches(false);               //使用Post方式不能使用缓存
            //设置请求体的类型是文本类型
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);

            int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                //响应成功
                return dealResponseResult(inptStream);                     //处理服务器的响应结果
            }
        } catch (IOException e) {
        }
        return "";                                    //否则返回
    }

    /**
     * Function  :   封装请求体信息
     * Param     :   params请求体内容，encode编码格式
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            // Pairs follow the HashMap's iteration order, and only values are URL-encoded; keys
            // are appended as they are.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // With an empty map the buffer is empty, so deleteCharAt(-1) throws; the catch below
            // swallows that and an empty body is returned.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /**
     * Function  :   处理服务器的响应结果（将输入流转化成字符串）
     * Param     :   inputStream服务器的响应输入流
     */
    public static String dealResponseResult(InputStream inputStream) {
        String resultData = null;      //存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            // Copies the stream in 1024-byte chunks until read returns -1; if a read fails, the
            // bytes read so far are kept.
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes the bytes with the platform's default charset.
        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }

    public void paySuccess() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GameD.androidSend.buySuccess();");
            }
        });
    }

    /**
     * Every failure branch of pay ends here, telling the script side on the GL thread that the
     * purchase failed.
     */
    public void payFaild() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GameD.androidSend.buyFaild();");
            }
        });
    }

    public void exitGame() {
        mActivity.finish();
        System.exit(1);
    }

    public void tongji(String event) {
        Log.d(TAG, "JS调Java的统计=====>" + event);
    }

    public void tongjiBeginLevel(String level) {
        Log.d(TAG, "onBegin" + level);
    }

    public void tongjiCompletedLevel(String level) {
        Log.d(TAG, "onCompleted" + level);
    }

    public void tongjiFailedLevel(String level, String cause) {
        Log.d(TAG, "onFailed" + level + "cause" + cause);
    }

    public void tongjiFailedLevel(String level) {
        // 单参数版本，不做处理
    }

}
