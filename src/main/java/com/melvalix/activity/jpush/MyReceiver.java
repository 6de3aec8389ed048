/*
 * Handles push broadcasts from the JPush SDK and, when the user taps a notification, opens the
 * matching screen. onReceive dispatches on the intent action. Registration, custom message,
 * rich-push and connection events are only logged. A received notification's JSON extras are
 * scanned and known keys are copied into the static id fields. An opened notification clears those
 * fields and re-enters onReceive with a received-action intent carrying the same extras, so they
 * are parsed again. It then builds one launch intent from the first non-empty id in a fixed order.
 * printBundle renders every extra for the log line written at the start of each call.
 */
package com.melvalix.activity.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MessageActivity;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.activity.WebViewActivity;
import com.melvalix.bean.Data;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Static because a receiver instance does not outlive one broadcast: ids are saved on
     * NOTIFICATION_RECEIVED. A later notification overwrites only the keys it carries, so the
     * others keep earlier values until NOTIFICATION_OPENED clears them and reloads the tapped
     * notification's own.
     */
    private static String picId = "";           //   评论处理             图片
    private static String url = "";             //   网页跳转处理          网页
    private static String articleId = "";       //   文章详情处理          文章
    private static String userId = "";          //   关注、取消关注处理    关注
    private static String reply = "";           //   回复评论处理         回复
    private static String accountId = "";       //   礼物处理             礼物
    private static String merchId = "";         //   商家详情处理          商家
    private static String videoId = "";         //   视频详情处理          视频
    private static String topicId = "";         //   专题详情处理          专题
    private static String shopId = "";          //   商品详情处理          商品
    /**
     * Set up only in the opened branch; if no id is non-empty it gets no target class, and
     * startActivity then ends in the catch below.
     */
    private Intent intents = new Intent();      //   点击通知后的跳转

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every call logs its action and extras first, so the nested call from the opened branch
        // logs the same extras a second time under the received action.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is only logged; routing never uses it.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            JSONObject json = null;
            Iterator<String> it = null;//接口Iterator是Java集合(Collection)框架的成员，主要用于遍历(即迭代访问)Collection中的元素
            try {
                json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                it = json.keys();//获取接收到的信息的键值对
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If EXTRA_EXTRA does not parse as JSON, it stays null and the loop is skipped, so the
            // stored ids keep whatever values they already had.
            while (it != null && it.hasNext()) {
                // Keys that match no case below are ignored without error.
                String myKey = it.next().toString();

                switch (myKey) {

                    case "url":
                        url = json.optString(myKey);
                        break;

                    case "articleId":
                        articleId = json.optString(myKey);
                        break;

                    case "picId":
                        picId = json.optString(myKey);
                        break;

                    case "userId":  //--------------------------关注
                        userId = json.optString(myKey);
                        break;

                    // The value is itself a JSON string, and only its accountId is kept; for
                    // example {"reply":"{\"accountId\":\"7\"}"} sets reply to "7". If the inner
                    // parse fails or accountId is missing, the trace is printed and reply keeps
                    // its previous value.
                    case "reply":   //-----------------------接收到推送评论,跳转到消息页面
                        try {
                            JSONObject obj = new JSONObject(json.optString(myKey));
                            reply = obj.getString("accountId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Same nested shape as reply, but the accountId lands in the gift field, which
                    // later routes to the friends screen.
                    case "wish":    //----------------------接收到推送礼物
                        try {
                            JSONObject obj = new JSONObject(json.optString(myKey));
                            accountId = obj.getString("accountId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    //--------------------------商家、视频、专题、商品
                    case "merchId":
                        merchId = json.optString(myKey);
                        break;

                    case "videoId":
                        videoId = json.optString(myKey);
                        break;

                    case "topicId":
                        topicId = json.optString(myKey);
                        break;

                    case "shopId":
                        shopId = json.optString(myKey);
                        break;

                }

            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // Only the tapped notification's ids count: those stored before are cleared, and its
            // own extras are read as a received notification's are.
            picId = "";
            url = "";
            articleId = "";
            userId = "";
            reply = "";
            accountId = "";
            merchId = "";
            videoId = "";
            topicId = "";
            shopId = "";
            // The copy carries the received action, so the nested call takes the parsing branch
            // instead of this one and cannot loop. It runs synchronously, so the fields are filled
            // when it returns.
            Intent tapped = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
            tapped.putExtras(bundle);
            onReceive(context, tapped);
            // Used only by the picture branch.
            Data data = new Data();
            //-----------------------文章
            if (!articleId.equals("") && articleId != null) {
                intents.setClass(context, CommDetaActivity.class);
                intents.putExtra("id", articleId);
                intents.putExtra("img", "-");
                intents.putExtra("commendnum", "");
                // title carries the literal text "articleId", not the id. The merchant branch puts
                // "merchId" in the same slot, and in these intents it is the only extra that tells
                // the two cases apart.
                intents.putExtra("title", "articleId");
            }
            //----------------------------商家
            else if (!merchId.equals("") && merchId != null) {
                intents.setClass(context, CommDetaActivity.class);
                intents.putExtra("id", merchId);
                intents.putExtra("img", "-");
                intents.putExtra("commendnum", "");
                intents.putExtra("title", "merchId");
            }
            //---------------------------------图片
            else if (!picId.equals("") && picId != null) {
                // picId must be an integer string here. The Data object goes in as a Serializable
                // under "data", with EditText set to 1.
                data.setPictureId(Integer.parseInt(picId));
                intents.setClass(context, CommentActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("data", data);
                intents.putExtras(bundles);
                intents.putExtra("EditText", 1);
            }
            //------------------------------回复
            else if (!reply.equals("") && reply != null) {
                // The accountId stored from the reply payload is not passed on; MessageActivity
                // receives only type "2".
                intents.setClass(context, MessageActivity.class);
                intents.putExtra("type", "2");
            }
            //----------------------------跳转web
            else if (!url.equals("") && url != null) {
                intents.setClass(context, WebViewActivity.class);
                intents.putExtra("url", url);
            }
            //-----------------------------关注
            else if (!userId.equals("") && userId != null) {
                intents.setClass(context, FriendsActivity.class);
                intents.putExtra("accountId", userId);
            }
            //-----------------------------礼物
            else if (!accountId.equals("") && accountId != null) {
                intents.setClass(context, FriendsActivity.class);
                intents.putExtra("accountId", accountId);
            }
            //-----------------------------视频
            else if (!videoId.equals("") && videoId != null) {
                intents.setClass(context, VideoDissertationActivity.class);
                intents.putExtra("id", videoId);
            }
            //--------------------------------专题
            else if (!topicId.equals("") && topicId != null) {
                // Topics reuse ArticleActivity, with type "3" and an empty themeType.
                intents.setClass(context, ArticleActivity.class);
                intents.putExtra("id", topicId);
                intents.putExtra("type", "3");
                intents.putExtra("themeType", "");
            }
            //--------------------------------商品
            else if (!shopId.equals("") && shopId != null) {
                intents.setClass(context, DetailsActivity.class);
                intents.putExtra("id", shopId);
            }
            try {
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces rather than adds, so the final flags are NEW_TASK plus
                // CLEAR_TOP. NEW_TASK is required because a receiver's context is not an activity.
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intents);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // One line per extra; the digit before "value" shows which branch read it: 0 the int
        // notification id, 1 the boolean connection state, 2 one line per key inside the JSON
        // extra, 3 anything else read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", 0value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", 1value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string adds nothing to the output and only logs a note.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                // On invalid JSON an error is logged, this key adds nothing and the remaining keys
                // are still printed.
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", 2value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString yields null for values stored under another type, so such
                // extras print as "null".
                sb.append("\nkey:" + key + ", 3value:" + bundle.getString(key));
            }
        }
        // Keys come in the bundle's own iteration order, so the line order is not fixed.
        return sb.toString();
    }


}
