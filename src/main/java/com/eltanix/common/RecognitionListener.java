/*
 * Callbacks through which recognition code reports to the UI; MultipartUploader calls
 * onShowSRResult for final results or network failures and onShowError on failed recognition.
 */
package com.eltanix.common;

public abstract interface RecognitionListener
{
    public abstract void onShowAnimation();
    
    
    public abstract void onShowError(String value);
    
    
    public abstract void onShowFinishBtn();
    
    
    public abstract void onShowProgress();
    
    public abstract void onShowRecordUI();
    
    public abstract void onShowSRResult(RecognitionResult qyr, boolean isfinal);
    
    public abstract void onSetState(int state);
    
    public abstract void onSetCurrentEnergy(int energy);
    
    
}
