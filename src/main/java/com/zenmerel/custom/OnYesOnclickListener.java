package com.zenmerel.custom;

/**
 * Called when the yes button is clicked, with the dialog that holds it.
 */
public interface OnYesOnclickListener{
    public void onYesClick(CustomDialog cd);
}
