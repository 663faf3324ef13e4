/*
 * Routes short messages through one shared Toast, so a new message replaces the text of the one
 * showing instead of queuing another. showDialog shows a FloatingToast built on the application
 * context, and the three resId variants each resolve the string and call showToast the same way.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.widget.Toast;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.views.FloatingToast;

/**
 * Toast集中控制显示
 */
public final class ToastUtils
{
    /**
     * Created with the context of the first showToast call and reused for the life of the process;
     * later contexts are used only for resource lookup.
     */
    private static Toast toast;

    public static void showToastResId(Context context, int resId)
    {
        String resIdString = context.getResources().getString(resId);
        showToast(context, resIdString);
    }

    public static void showToast(Context context, String resIdString)
    {
        if (toast != null)
        {
            toast.setText(resIdString);
        }
        else
        {
            toast = Toast.makeText(context, resIdString, Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    public static void showDialog(String txt){
        try {

            // Any exception from building or showing the floating toast is printed and swallowed.
            FloatingToast toast = new FloatingToast(GlobalApplication.instance, txt);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showToastResId2(Context context, int resId)
    {
        String resIdString = context.getResources().getString(resId);
        showToast(context, resIdString);
    }

    public static void showToastResId3(Context context, int resId)
    {
        String resIdString = context.getResources().getString(resId);
        showToast(context, resIdString);
    }
}
