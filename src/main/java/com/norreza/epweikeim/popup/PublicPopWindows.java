/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists string options from one
 * shared layout. Each of the three initPopuWindow variants sets it up a different way: a plain
 * list with a fresh adapter, a list with a caller's adapter and selection map plus a confirm
 * button, or the same without setting up the button. The dialog and its inflated view are built on
 * the first setup call and reused by every later one, so each call rebinds the adapter and
 * listeners onto the same views. show and dismiss do nothing until some setup variant has run.
 */
package com.norreza.epweikeim.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.adapter.PopAdapter;
import com.norreza.epweikeim.utils.DeviceUtil;

import java.util.HashMap;

public class PublicPopWindows {

    /**
     * Inflated only together with the dialog and kept for reuse; every variant looks up its list
     * and buttons inside this view.
     */
    private View contentView;
    private Dialog dialog;

    /**
     * Does nothing before the first initPopuWindow call, because the dialog is created there.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void initPopuWindow(View parent, Activity aContext, String[] popData, AdapterView.OnItemClickListener onItemClickLis) {
        // Creation happens only while dialog is null, so the Activity from the first call owns the
        // dialog; later calls passing another Activity still reuse it.
        if (dialog == null) {
            contentView = LayoutInflater.from(aContext).inflate(R.layout.layout_lib_pop, null);
            dialog = new Dialog(aContext, R.style.dialog);
        }
        // Runs on every call; it attaches the same contentView to the same dialog each time.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the window to the bottom centre; the next line widens it to the full window width
        // reported by DeviceUtil.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = DeviceUtil.getWindowWidth(aContext);
        dialogWindow.setAttributes(lp);
        ListView popList = (ListView) contentView.findViewById(R.id.list);
        // A new adapter is made on each call, and its data gets a null selection map, so this
        // variant tracks no checked items.
        PopAdapter mAdapter = new PopAdapter(aContext);
        popList.setAdapter(mAdapter);
        mAdapter.setData(popData, null);
        popList.setOnItemClickListener(onItemClickLis);
    }

    /**
     * The caller supplies both the adapter and the selection map. This variant also reveals the
     * view_qd area and wires confirmbtn to sureClickListener.
     */
    public void initPopuWindow(View parent, Activity aContext, String[] popData, HashMap<Integer, Boolean> integers, AdapterView.OnItemClickListener onItemClickLis, PopAdapter mPopAdapter, View.OnClickListener sureClickListener, OnDisMiss onDisMiss) {
        if (dialog == null) {
            contentView = LayoutInflater.from(aContext).inflate(R.layout.layout_lib_pop, null);
            dialog = new Dialog(aContext, R.style.dialog);
        }
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = DeviceUtil.getWindowWidth(aContext);
        dialogWindow.setAttributes(lp);
        contentView.findViewById(R.id.view_qd).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.confirmbtn).setOnClickListener(sureClickListener);
        ListView popList = (ListView) contentView.findViewById(R.id.list);
        mPopAdapter.setIndex();
        popList.setAdapter(mPopAdapter);
        mPopAdapter.setData(popData, integers);
        popList.setOnItemClickListener(onItemClickLis);
        // Replaces any earlier dismiss callback; a null argument removes the one from an earlier
        // call.
        setOnDisMiss(onDisMiss);
    }

    /**
     * This variant never hides view_qd. Because the view is reused, a confirm area revealed by an
     * earlier call of the other variant stays visible.
     */
    public void initPopuWindow(View parent, Activity aContext, String[] popData, HashMap<Integer, Boolean> integers, AdapterView.OnItemClickListener onItemClickLis, PopAdapter mPopAdapter, OnDisMiss onDisMiss) {
        if (dialog == null) {
            contentView = LayoutInflater.from(aContext).inflate(R.layout.layout_lib_pop, null);
            dialog = new Dialog(aContext, R.style.dialog);
        }
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = DeviceUtil.getWindowWidth(aContext);
        dialogWindow.setAttributes(lp);
        ListView popList = (ListView) contentView.findViewById(R.id.list);
        mPopAdapter.setIndex();
        popList.setAdapter(mPopAdapter);
        mPopAdapter.setData(popData, integers);
        popList.setOnItemClickListener(onItemClickLis);
        setOnDisMiss(onDisMiss);
    }

    /** The caller's callback, or none for null, hears when the dialog is dismissed. */
    private void setOnDisMiss(final OnDisMiss onDisMiss) {
        // A null listener clears the dialog's old one, so a callback from an earlier setup cannot
        // fire.
        dialog.setOnDismissListener(onDisMiss == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDisMiss.ondismiss();
            }
        });
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }
}
