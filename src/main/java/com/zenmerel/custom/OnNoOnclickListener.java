package com.zenmerel.custom;

/**
 * Called when the no button is clicked, with the most recently built dialog.
 */
public interface OnNoOnclickListener{
    public void onNoClick(CustomDialog cd);
}
