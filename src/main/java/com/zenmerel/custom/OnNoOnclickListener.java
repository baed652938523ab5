package com.zenmerel.custom;

/**
 * Called when the no button is clicked, with the dialog that holds it.
 */
public interface OnNoOnclickListener{
    public void onNoClick(CustomDialog cd);
}
