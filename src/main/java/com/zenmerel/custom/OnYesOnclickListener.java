package com.zenmerel.custom;

/**
 * Called when the yes button is clicked, with the most recently built dialog.
 */
public interface OnYesOnclickListener{
    public void onYesClick(CustomDialog cd);
}
