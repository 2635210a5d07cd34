package com.norreza.epweikeim.widget;

/**
 * OK / cancel callbacks of EpDialog, UpdateDialog and EpDialogUpdate. Most callers only act on
 * OK, so cancel does nothing unless overridden.
 */
public abstract class OnBtnClickListener {
    public abstract void onBtnOk();

    public void onBtnCancel() {
    }
}
