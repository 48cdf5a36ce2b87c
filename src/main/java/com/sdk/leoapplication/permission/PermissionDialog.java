/*
 * Non-cancelable consent dialog whose title mixes plain text with two tappable links that open
 * AuthDialog pages, plus confirm and cancel buttons that report to the SdkCallback given at
 * construction. onCreate builds the title from five SpannableStrings, wires both buttons and gives
 * them rounded colored backgrounds. Confirm reports success and closes the dialog; cancel reports
 * failure and leaves it open, so confirm is the only way out.
 */
package com.sdk.leoapplication.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sdk.leoapplication.controller.SdkCallback;
import com.sdk.leoapplication.util.ResourcesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionDialog extends Dialog {

    private TextView confirmTV;
    private TextView cancelTV;
    private TextView titleTv;
    private Context mContext;
    private SdkCallback sdkCallback;
    public PermissionDialog(Context context, SdkCallback sdkCallback) {
        super(context);
        mContext = context;
        this.sdkCallback = sdkCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = ResourcesUtil.getLayoutId(mContext, "dialog_permission");

        setContentView( layoutId );
        // With cancelable off, neither the back key nor a touch outside closes the dialog.
        setCancelable(false);

        titleTv = findViewById( ResourcesUtil.getViewId(mContext, "title_tv"));
        // The first part gets no color span, so it keeps the TextView's own text color.
        SpannableString ss_1_normal = new SpannableString("为了更好地保障用户合法权益，结合最新监管要求，我们更新");
        SpannableString ss_2_normal = new SpannableString("，特向您说明如下：");
        // End index 9 equals the length of this nine-character text, so the color covers all of
        // it.
        ss_2_normal.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")),
                0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString ss_3_normal = new SpannableString("和");
        ss_3_normal.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")),
                0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString ss_4_link = new SpannableString("《隐私政策》");
        ss_4_link.setSpan(new ForegroundColorSpan(Color.parseColor("#239FFF")),
                0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The click span runs from 1 to 5 while the color runs 0 to 6: in the six-character 《隐私政策》
        // only the four characters inside the brackets respond to taps, the brackets do not.
        ss_4_link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new AuthDialog(mContext,"privacy").show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除下划线
                ds.setUnderlineText(false);
            }
        }, 1, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString ss_5_link = new SpannableString("《用户协议》");
        ss_5_link.setSpan(new ForegroundColorSpan(Color.parseColor("#239FFF")),
                0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss_5_link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) { //在此跳转用户协议页面即可
                // Any name other than privacy, such as user here, makes AuthDialog load its
                // agreement page.
                new AuthDialog(mContext,"user").show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除下划线
                ds.setUnderlineText(false);
            }
        }, 1, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would render
        // but not respond.
        titleTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Order sets the sentence: intro, privacy link, joining character, agreement link, closing
        // phrase.
        titleTv.setText(TextUtils.concat(ss_1_normal, ss_4_link, ss_3_normal, ss_5_link, ss_2_normal));

          confirmTV = findViewById( ResourcesUtil.getViewId(mContext, "confirm"));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg","授权成功");
                    // If put throws, the catch skips both the callback and dismiss, leaving the
                    // dialog open.
                    sdkCallback.onSuccess(jsonObject);
                    dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        cancelTV = findViewById( ResourcesUtil.getViewId(mContext, "cancel"));
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg","取消授权");
                    // Failure is reported but the dialog stays open, so repeated cancel taps each
                    // reach the callback.
                    sdkCallback.onFail(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        int radius = 30;
        // Eight radii give x and y for each of the four outer corners; null inner rectangle and
        // radii make a filled rounded rectangle, and the 30 is in pixels, so rounding looks
        // smaller on denser screens.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape( new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null,null));
        // 设置颜色
        drawable.getPaint().setColor(Color.parseColor("#ec3447"));
        cancelTV.setBackgroundDrawable(drawable);

        ShapeDrawable drawable2 = new ShapeDrawable(new RoundRectShape( new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null,null));
        // 设置颜色
        drawable2.getPaint().setColor(Color.parseColor("#22cf47"));
        confirmTV.setBackgroundDrawable(drawable2);
    }
}
