/*
 * Builds and shows the app's modal dialogs, mostly through MaterialDialog builders, plus one plain
 * Dialog path driven by DialogSettings. Each instance method creates a new MaterialDialog from the
 * stored context, stores it in the dialog field and shows it, so isShowing and dismissDlg act on
 * whichever dialog this instance built last. Custom-layout dialogs turn auto-dismiss off and close
 * themselves from their own click handlers. The text-only variants let MaterialDialog close on a
 * button press and pass that press to an optional listener. The static showDialog fills a common
 * layout, picks a one- or two-button row from the settings, and routes all three buttons to a
 * single caller listener, which dial uses to tell the buttons apart by view id.
 */
package com.solveria.fskbaselibrary.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.FSKSystemUtils;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.Utils.PermissoinUtil;
import com.solveria.fskbaselibrary.base.BaseWebViewActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;

public class FSKDialog {
    /**
     * Holds the MaterialDialog most recently built by an instance method, and each method
     * overwrites it. The custom-view click handlers read this field rather than a local, so they
     * act on the latest dialog.
     */
    private MaterialDialog dialog;

    /**
     * Plain text holder for the static showDialog. The three-argument constructor leaves left and
     * right null, which makes that method show the single-button row. The four-argument
     * constructor leaves singleBtnText null.
     */
    public static class DialogSettings{

        public String title;
        public String content;
        public String left;
        public String right;
        public String singleBtnText;

        public DialogSettings(String title, String content, String singleBtnText){
            this.title=title;
            this.content=content;
            this.singleBtnText=singleBtnText;
        }

        public DialogSettings(String title, String content, String left, String right){
            this.title=title;
            this.left=left;
            this.right=right;
            this.content=content;

        }
    }

    /**
     * Used to build every MaterialDialog and to resolve strings and colors. The agreement link
     * casts it to Activity, so that path needs an Activity context.
     */
    private Context mContext;
    /**
     * Shared across all instances and set only by dial, whose click handler reads it to close the
     * dialog it just opened.
     */
    private static Dialog myDialog;
    public FSKDialog(Context context){
        this.mContext=context;
    }

    public void showDialog(String content) {
        this.showDialog("", content);
    }

    /**
     * An empty or null title is skipped, so the dialog has no title area. The positive button
     * shows the submit string and closes the dialog through auto-dismiss, with no callback.
     */
    public void showDialog(String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(content);
        builder.positiveText(mContext.getString(R.string.dialog_submit));
        builder.positiveColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.autoDismiss(true);
        dialog = builder.build();
        dialog.show();
    }



    /**
     * Shows the number in a custom layout. Submit hands the number to FSKSystemUtils.callPhone and
     * then closes the dialog, while cancel only closes it.
     */
    public void phoneDialog(String phone) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(R.layout.dialog_call_phone, false);
        // Auto-dismiss and outside-touch cancel are both off, so the dialog closes only through
        // the two handlers below.
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();
        // A transparent window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The layout's views are looked up inside the dialog's custom view, not in the activity.
        View customView = dialog.getCustomView();
        TextView phoneTv = customView.findViewById(R.id.phoneTv);
        TextView cancelTv = customView.findViewById(R.id.cancel);
        TextView submitTv = customView.findViewById(R.id.submitTv);
        phoneTv.setText(phone);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FSKSystemUtils.callPhone(mContext,phone);
                dialog.dismiss();
            }
        });
    }


    /**
     * Asks for a temperature and checks it before passing the trimmed text to the listener. An
     * invalid entry shows a toast and keeps the dialog open.
     */
    public void editTemperatureDialog(DialogInterface.PositiveListenerWithStr listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(R.layout.dialog_edit_temperature, false);
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        View customView = dialog.getCustomView();
        EditText mEtTemperature=customView.findViewById(R.id.temperatureEt);
        TextView submitTv = customView.findViewById(R.id.submitTv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener no check runs, and the press only closes the dialog.
                if (listener!=null){
                    String temperature = mEtTemperature.getText().toString().trim();
                    if (TextUtils.isEmpty(temperature)){
                        FSKToastUtils.showShort("请输入今日体温");
                        return;
                    }else {
                        double dTemperature;
                        try {
                            dTemperature = Double.parseDouble(temperature);
                        } catch (NumberFormatException e) {
                            FSKToastUtils.showShort("请填写正确体温");
                            return;
                        }
                        // Accepts values from 35 through 43 inclusive. For example, "36.5" parses
                        // to 36.5 and is passed on, while "34.9" or "44" shows a toast and the
                        // dialog stays open. Text such as "abc" fails parseDouble above and
                        // returns the same way.
                        if (dTemperature>43||dTemperature<35){
                            FSKToastUtils.showShort("请填写正确体温");
                            return;
                        }
                    }
                    // The listener gets the trimmed string rather than the parsed double, so
                    // callers must parse it again if they need a number.
                    listener.onPositive(temperature);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as the two-argument form, but an outside touch cannot close it, and the optional
     * listener runs after the positive press. Auto-dismiss closes the dialog whether or not a
     * listener is given.
     */
    public void showDialog(String title, String content, DialogInterface.PositiveListener positiveListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(content);
        builder.positiveText(mContext.getString(R.string.dialog_submit));
        builder.positiveColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.autoDismiss(true);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (positiveListener!=null) {
                    positiveListener.onPositive();
                }
            }
        });
        dialog = builder.build();
        dialog.show();

    }

    /**
     * Variant of the listener form whose positive button shows the caller's text instead of the
     * submit string.
     */
    public void showDialog(String title, String content, DialogInterface.PositiveListener positiveListener, String positiveText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(content);
        builder.positiveText(positiveText);
        builder.positiveColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.autoDismiss(true);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (positiveListener!=null) {
                    positiveListener.onPositive();
                }
            }
        });
        dialog = builder.build();
        dialog.show();

    }

    /**
     * Prompts for a verification code. The code link asks the caller to send a code, and submit
     * passes on a non-empty trimmed code, then closes.
     */
    public void showVerificationCodeDialog(DialogInterface.IverificationCode iverificationCode) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(R.layout.dialog_verification_code, false);
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();
        dialog.show();
        View customView = dialog.getCustomView();
        TextView cancelTv = customView.findViewById(R.id.cancel);
        TextView submitTv = customView.findViewById(R.id.submitTv);
        EditText  mEtCode = customView.findViewById(R.id.verificationCode);
        TextView  codeTv = customView.findViewById(R.id.codeTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iverificationCode!=null) {
                    // An empty code is not submitted, but the dialog still closes. With a null
                    // callback, submit does nothing and the dialog stays open.
                    if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())){
                        iverificationCode.submit(mEtCode.getText().toString().trim());
                    }
                    dialog.dismiss();
                }
            }
        });
        codeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iverificationCode!=null) {
                    // The tapped view is handed to the caller together with the request.
                    iverificationCode.getCode(v);
                }
            }
        });
    }
    /**
     * Callback types used by the methods here. NegativeListener feeds the cancel-button overloads
     * of showDialogWithCancel.
     */
    public interface DialogInterface{
        interface PositiveListener{
            void onPositive();
        }
        interface PositiveListenerWithStr{
            void onPositive(String input);
        }
        interface IverificationCode{
            void submit(String code);
            void getCode(View view);
        }
        interface NegativeListener{
            void onNegative();
        }
        interface OnItemSingleChoice{
            void itemsCallbackSingleChoice(int position);
        }
    }


    /**
     * Shows the agreement text with a tappable link. Submit records acceptance in shared
     * preferences, while cancel closes without recording anything.
     */
    public void userAgreementDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(R.layout.dialog_user_agreement, false);
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        View customView = dialog.getCustomView();
        TextView agreementTv = customView.findViewById(R.id.agreementTv);
        agreementTv.setText(getClickableSpan());
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance()); // needed for the clickable span
        TextView cancelTv = customView.findViewById(R.id.cancel);
        TextView submitTv = customView.findViewById(R.id.submitTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the submit path writes this flag, so a cancelled dialog leaves any earlier
                // value unchanged.
                SharedPreferenceManager.getInstance().setBoolean("KEY_IS_SHOW_AGREEMENT",true);
                dialog.dismiss();

            }
        });
    }

    /**
     * Builds the agreement text with characters 18 to 30 shown in red, without an underline, and
     * tappable to open the agreement page in BaseWebViewActivity.
     */
    private SpannableString getClickableSpan() {
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.user_agreement2));
        // 设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Casts the context to Activity, so this link needs the dialog to have been built
                // from an Activity.
                BaseWebViewActivity.open((Activity) mContext, "https://test.example/html/staffAgreement.html","用户协议和隐私政策");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding updateDrawState removes the default link underline. The color comes
                // from the separate ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        // The end index 31 is exclusive, so the span covers 13 characters. setSpan throws if the
        // string resource is shorter than 31 characters.
        spannableString.setSpan(clickableSpan, 18, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Both spans use the same range, so the colored text and the tappable text match. Changing
        // the string resource means updating both pairs of offsets.
        spannableString.setSpan(foregroundColorSpan, 18, 31,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * True only when a dialog has been built and is currently visible. Returns false before any
     * show method has run.
     */
    public boolean isShowing() {
        if (dialog!=null&&dialog.isShowing()){
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Shows the search layout, where cancel and submit both just close it. No result reaches the
     * caller.
     */
    public void searchLYDeviceDlg() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(R.layout.dialog_search_ly_device, false);
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        View customView = dialog.getCustomView();
        TextView phoneTv = customView.findViewById(R.id.phoneTv);
        TextView cancelTv = customView.findViewById(R.id.cancel);
        TextView submitTv = customView.findViewById(R.id.submitTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismissDlg() {
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }


    /**
     * Two-button form whose cancel button only closes the dialog through auto-dismiss. Only the
     * positive press reaches the listener.
     */
    public void showDialogWithCancel(String title, String content, DialogInterface.PositiveListener positiveListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(content);
        builder.positiveText(mContext.getString(R.string.dialog_submit));
        builder.positiveColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.negativeText(mContext.getString(R.string.dialog_cancel));
        builder.negativeColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.autoDismiss(true);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (positiveListener!=null) {
                    positiveListener.onPositive();
                }
            }
        });
        dialog = builder.build();
        dialog.show();

    }

    /**
     * Adds a negative callback. Either press also closes the dialog through auto-dismiss, and null
     * listeners are skipped.
     */
    public void showDialogWithCancel(String title, String content, DialogInterface.PositiveListener positiveListener,
                                     DialogInterface.NegativeListener negativeListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(content);
        builder.positiveText(mContext.getString(R.string.dialog_submit));
        builder.positiveColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.negativeText(mContext.getString(R.string.dialog_cancel));
        builder.negativeColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.autoDismiss(true);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (positiveListener!=null) {
                    positiveListener.onPositive();
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (negativeListener!=null) {
                    negativeListener.onNegative();
                }
            }
        });
        dialog = builder.build();
        dialog.show();

    }

    /**
     * Same as the overload above, but the caller supplies the button labels in place of the submit
     * and cancel strings.
     */
    public void showDialogWithCancel(String title, String content, DialogInterface.PositiveListener positiveListener,
                                     DialogInterface.NegativeListener negativeListener, String positiveText, String negativeText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        builder.content(content);
        builder.positiveText(positiveText);
        builder.positiveColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.negativeText(negativeText);
        builder.negativeColor(mContext.getResources().getColor(R.color.mainGreen));
        builder.autoDismiss(true);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (positiveListener!=null) {
                    positiveListener.onPositive();
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (negativeListener!=null) {
                    negativeListener.onNegative();
                }
            }
        });
        dialog = builder.build();
        dialog.show();

    }




    /**
     * Builds and shows a dialog from any layout without wiring any buttons. Auto-dismiss and
     * outside cancel are off, so the caller must attach handlers to the returned dialog's custom
     * view and dismiss it there.
     */
    public MaterialDialog commonDialog(int layoutId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(layoutId, false);
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }





    /**
     * 弹出对话框
     */
    public static void dial(final Activity activityContext, final String tel) {

        // Opens the two-button common dialog to confirm a call, and an empty tel is shown and
        // dialed as a fixed fallback number. The click handler runs after showDialog has returned,
        // so myDialog already holds this dialog when the handler reads it.
        myDialog=showDialog(activityContext, new DialogSettings("拨打电话","确定拨打：" + (TextUtils
                .isEmpty(tel) ? "55500100-0000" : tel),"取消","确定") , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three buttons share this handler, so the view id decides the action. After
                // any branch, cancel closes the dialog, including after a call has been started.
                if (v.getId() == R.id.dialog_btn_left) {
                    myDialog.dismiss();
                } else if (v.getId() == R.id.dialog_btn_right) {
                    FSKSystemUtils.callPhone(activityContext,TextUtils.isEmpty
                            (tel) ? "55500100" : tel);
                }
                myDialog.cancel();
            }
        });

    }


    /**
     * Resolves the string resource and shows the same single-button dialog as the text form.
     */
    public void showDialog(String title, int stringId) {
        this.showDialog(title, mContext.getString(stringId));
    }




    /**
     * 校验拨打电话权限，有权限则直接拨打
     * @param activity
     */
    private static void checkPermisionAndDial(Activity activity, String tel) {
        // ACTION_CALL dials without asking the user to confirm, which is why CALL_PHONE must be
        // granted first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (TextUtils
                .isEmpty(tel) ? "55500100-0000" : tel)));

        try {
            // The call starts only when the permission check returns true; otherwise nothing is
            // dialed here. Any exception from the check or from startActivity is printed and
            // swallowed.
            if
                (PermissoinUtil.checkAndRequestPermission(activity, Manifest.permission.CALL_PHONE,
                "请给应用添加拨打电话的权限！")) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the dialog's root row to numerator/denominator of the screen width and lets the height
     * wrap its content. The context must be an Activity for the screen-width lookup.
     */
    private static void setDialogWidth(Context context, Dialog dialog, int numerator, int
            denominator) {
        LinearLayout layout = dialog.findViewById(R.id.ll_dialog);
        // Layouts without this id keep their own width.
        if (layout == null) {
            return;
        }

        // Multiplies before dividing so integer division loses little. A 1080-pixel screen at
        // 11/13 gives 11880 / 13 = 913 pixels, whereas dividing first would give 0.
        int width = ActivityUtil.getScreenWidthMetrics((Activity) context) * numerator /
                denominator;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(params);
    }

    /**
     * 通用 dialog
     */
    public static Dialog showDialog(Context context, DialogSettings settings, View
            .OnClickListener onClickListener) {
        // Uses a plain Dialog with the myDialog style and the common layout. It never touches the
        // MaterialDialog field, so isShowing and dismissDlg do not see this dialog.
        Dialog butlerDialog = new Dialog(context, R.style.myDialog);
        butlerDialog.setContentView(R.layout.dialog_common);
        // The width is set after the content view exists, because the lookup needs the inflated
        // layout. 11/13 of the screen width is used.
        FSKDialog.setDialogWidth(context, butlerDialog, 11, 13);

        LinearLayout llSingleBtn = butlerDialog.findViewById(R.id.llSingleBtn);
        LinearLayout llBtns = butlerDialog.findViewById(R.id.llBtns);

        TextView tvTitle = butlerDialog.findViewById(R.id.dialog_title);
        if (tvTitle != null) {
            // An empty title hides the title view instead of leaving a blank row.
            if (TextUtils.isEmpty(settings.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(settings.title);
            }
        }
        TextView tvContent = butlerDialog.findViewById(R.id
                .dialog_content);
        if (tvContent != null) {
            tvContent.setText(settings.content);
        }
        Button btnLeft = butlerDialog.findViewById(R.id.dialog_btn_left);
        Button btnRight = butlerDialog.findViewById(R.id.dialog_btn_right);
        Button btnSingle = butlerDialog.findViewById(R.id.dialog_btn_single);
        // A null left label keeps the layout's default text, while an empty string is set as it
        // is.
        if (settings.left != null) {
            btnLeft.setText(settings.left);
        }
        // An empty right label hides the right button.
        if (TextUtils.isEmpty(settings.right)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(settings.right);
        }

        // If either side label is empty, the two-button row is hidden and the single-button row is
        // shown. With both labels set, both rows keep the visibility the layout gives them. For
        // example, new DialogSettings("T", "C", "OK") leaves left and right null, so only the
        // single button appears, labelled OK.
        if (TextUtils.isEmpty(settings.left) || TextUtils.isEmpty(settings.right)) {
                llBtns.setVisibility(View.GONE);
                llSingleBtn.setVisibility(View.VISIBLE);
        }

        // Without singleBtnText, the single button keeps its layout text.
        if (!TextUtils.isEmpty(settings.singleBtnText)) {
            btnSingle.setText(settings.singleBtnText);
        }


        // One listener serves all three buttons, and none of them closes the dialog here. The
        // listener must therefore check the view id and dismiss the dialog itself, as dial does.
        btnLeft.setOnClickListener(onClickListener);
        btnRight.setOnClickListener(onClickListener);
        btnSingle.setOnClickListener(onClickListener);

        // Unlike the MaterialDialog methods, a touch outside cancels this dialog.
        butlerDialog.setCanceledOnTouchOutside(true);
        butlerDialog.show();

        // Returned so the caller can close it later.
        return butlerDialog;

    }

}
