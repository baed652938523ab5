/*
 * Callback with two outcomes, onAgree and onCancle, for an agreement choice.
 */
package com.pelnorio.hcrYC.mi;

/**
 * 协议
 */
public interface TermsofServiceListener {

    void onAgree();
    void onCancle();
}
