/*
 * Blocking notice dialog that links to two web pages and reports whether the user agreed. It
 * cannot be cancelled and it swallows the back key, so it closes only when the caller dismisses
 * it. The two text links open WebActivity with the page address in the "url" extra. The agree and
 * disagree texts send 1 or 0 to the ClickListener. Those handlers call the listener directly, so
 * setClickListener must run before the dialog is shown, and neither handler dismisses the dialog.
 */
package com.renvadex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.activity.main.WebActivity;

public class NoticeToUsersDialog extends Dialog {

    private ClickListener clickListener;

    public NoticeToUsersDialog(@NonNull final Context context) {
        super( context );
        View mLayout = View.inflate( context, R.layout.dialog_notice_to_users, null );
        getWindow().setContentView( mLayout );
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
        // This stops back presses and outside taps from cancelling. The key listener below also
        // consumes the back key itself, while other keys fall through to default handling.
        setCancelable( false );
        setOnKeyListener( new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;//返回true 拦截按键
                }
                return false;
            }
        } );


        mLayout.findViewById( R.id.privacy_policy_tv ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url= "https://app.example/static/helpCenter/privacy.html";
                Intent intent = new Intent( context, WebActivity.class );
                intent.putExtra( "url", url );
                context.startActivity( intent );
            }
        } );
        mLayout.findViewById( R.id.fwxy_tv ).setOnClickListener( new View.OnClickListener() {//跳转同意网页
            @Override
            public void onClick(View v) {
                // appName and companyName are added as query parameters for the page to read.
                String url= "https://app.example/android/static/helpCenter/yhbbServiceAgreement.html?"+ ("appName="+ "车人甲"+"&companyName="+"ExampleCorp");
                Intent intent = new Intent( context, WebActivity.class );
                intent.putExtra( "url", url );
                context.startActivity( intent );
            }
        } );

        mLayout.findViewById( R.id.agree_tv ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 means agreed and 0 below means declined; the dialog stays open until the
                // listener dismisses it.
                clickListener.onClick( 1 );
            }
        } );
        mLayout.findViewById( R.id.no_agree_tv ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick( 0 );
            }
        } );
    }

    public interface ClickListener{
        void onClick(int result);
    }

    public void setClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }
}
