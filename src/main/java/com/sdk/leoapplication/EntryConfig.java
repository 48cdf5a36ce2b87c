/*
 * Builds the query string used to enter the game after login and sends it out over the event bus.
 * entryGame reads partner_id and game_pkg from the SDK config and the user id and token from the
 * current user, then posts the joined pairs as an EnterGameMessage for a subscriber to add to a
 * page URL.
 */
package com.sdk.leoapplication;

import com.sdk.leoapplication.bean.event.EnterGameMessage;
import com.sdk.leoapplication.model.userbean.UserInfo;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class EntryConfig {

    private static EntryConfig instance;


    /**
     * Created lazily on the first call and reused after that.
     */
    public static EntryConfig getInstance() {
        if (instance == null) {
            instance = new EntryConfig();
        }
        return instance;
    }


    /**
     * 登录成功，进入游戏
     */
    public void entryGame()
    {

        // Assumes a user is logged in; a null UserInfo throws here.
        UserInfo userInfo = SDK.getInstance().getUserInfo();

        // TreeMap keeps the keys sorted, so the order is always game_pkg, partner_id, token,
        // user_id.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("partner_id", SdkManager.readSdkConfig("partner_id"));
        params.put("game_pkg", SdkManager.readSdkConfig("game_pkg"));
        params.put("user_id", userInfo.getUserId());
        params.put("token",    userInfo.getToken());

        StringBuilder buff = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys)
        {
            String value = params.get(key);
            // A null value drops the whole pair, key included.
            if (value == null) continue;
            buff.append(key).append("=").append(value);
            // A separator follows every pair, including the last, e.g.
            // "game_pkg=a&partner_id=b&token=c&user_id=d&".
            buff.append("&");
        }

        String paramsStr = buff.toString();
        EventBus.getDefault().post(new EnterGameMessage(paramsStr));
    }

}
