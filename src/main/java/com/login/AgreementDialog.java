/*
 * Builds and shows a confirmation dialog whose message joins the app name with the privacy and
 * user agreement texts, each marked with an underline, the accent colour and its own span object.
 * The positive button wraps the supplied OnAgreeListener, and the negative button only closes the
 * dialog.
 */
package com.login;

import app.login.PrivacySpan;
import app.login.UserAgreementSpan;
import app.util.SkinUtils;

import ui.DialogStyler;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.me.maccount.R;

public final class AgreementDialog {

    /**
     * Callback that the dialog passes to its positive button listener.
     */
    public interface OnAgreeListener {
        void onAgree();
    }

    /**
     * 用户使用协议和隐私政策弹窗
     *
     * @param appName     应用名称
     */
    public static void showAgreementDialog(Activity context, String appName, OnAgreeListener onAgreeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        // The message layout is inflated through SkinUtils with no parent, and the builder later
        // takes it as the dialog body.
        View view = SkinUtils.inflateSkinView(null, R.layout.dialog_login_agree, context);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        SpannableString span;
        try {
            String userAgreementStr = context.getString(R.string.pp_m2);
            String privacyStr = context.getString(R.string.pp_m1);
            String text = appName + "请先同意" + privacyStr + "及 " + userAgreementStr;
            span = new SpannableString(text);
            // Each span range starts at the first indexOf match in the whole text. For example,
            // with appName "App" and the four-character fixed phrase, the privacy text starts at
            // index 3 + 4 = 7. If appName itself contains one of the terms, the match falls inside
            // appName instead.
            span.setSpan(new UnderlineSpan(), text.indexOf(userAgreementStr), text.indexOf(userAgreementStr) + userAgreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UserAgreementSpan(context), text.indexOf(userAgreementStr), text.indexOf(userAgreementStr) + userAgreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), text.indexOf(userAgreementStr), text.indexOf(userAgreementStr) + userAgreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            span.setSpan(new UnderlineSpan(), text.indexOf(privacyStr), text.indexOf(privacyStr) + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new PrivacySpan(context), text.indexOf(privacyStr), text.indexOf(privacyStr) + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), text.indexOf(privacyStr), text.indexOf(privacyStr) + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable err) {
            // A term missing from the text makes indexOf return -1, so setSpan throws, span stays
            // null here, and the message shows no text.
            span = null;
        }
        tvMsg.setText(span);
        // LinkMovementMethod lets touches in the TextView reach clickable spans in its text.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setTitle(R.string.tips);
        builder.setView(view);
        builder.setPositiveButton(R.string.agree, new AgreeClickListener(onAgreeListener));

        builder.setNegativeButton(R.string.btn_cancle, null);
        AlertDialog dialog = builder.create();
        // The styler takes the built dialog, so it runs after create() and before show().
        DialogStyler.applyStyle(dialog, context);
        dialog.show();
    }

}
