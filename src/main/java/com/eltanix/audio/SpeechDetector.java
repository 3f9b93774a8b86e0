/*
 * Classifies each frame of integer samples as speech or non-speech. It compares a smoothed dB
 * energy with a noise level taken from recent non-speech frames. For every frame, detectSpeech
 * computes the RMS energy of the non-zero samples and folds it into smoothedEnergy. Once minFrames
 * frames have been counted, noiseLevel becomes the mean of energyHistory. State carries over
 * between calls, so frames must arrive in order, with one detector for each stream.
 */
package com.eltanix.audio;

import java.util.LinkedList;

public class SpeechDetector
{
    protected final double gain;
    protected double currentEnergy;
    protected boolean speechDetected;
    protected float smoothingFactor;
    protected double minRatio;
    protected double thresholdDb;
    protected double energyFloor;
    protected int minFrames;
    /**
     * Newest energy sits at the head and the oldest is evicted from the tail; energySum is kept
     * equal to the sum of its entries.
     */
    protected LinkedList<Double> energyHistory;
    protected int historySize;
    protected double smoothedEnergy;
    protected double noiseLevel;
    protected double energySum;
    protected long noiseCount;
    protected long speechCount;
    protected double speechEnergySum;
    protected double noiseEnergySum;
    protected long frameCount;
    protected double totalEnergy;
    
    
    public SpeechDetector()
    {
        this.gain = 1.0D;
        this.smoothingFactor = 0.01F;
        this.minRatio = 0.003D;
        this.thresholdDb = 6.0D;
        this.energyFloor = 23.0D;
        this.minFrames = 15;
        this.energyHistory = new LinkedList<Double>();
        this.historySize = 20;
        this.smoothedEnergy = 0.0D;
        this.noiseLevel = 30.0D;
        this.energySum = 0.0D;
        this.noiseCount = 1L;
        this.speechCount = 1L;
        this.speechEnergySum = 0.0D;
        this.noiseEnergySum = 0.0D;
        this.frameCount = 0L;
        this.totalEnergy = 0.0D;
    }
    
    
    public final boolean detectSpeech(int[] samples)
    {
        // Only checked when assertions are enabled; an empty array otherwise gives nonZeroCount 0
        // and a false result.
        assert (samples.length > 0);
        double energySum = 0.0D;
        int nonZeroCount = 0;
        for (int sample : samples)
        {
            double double_sample = sample;
            if (double_sample != 0.0D)
            {
                energySum += double_sample * double_sample;
                ++nonZeroCount;
            }
        }
        
        // 非零样本的均方根能量，单位 dB
        this.currentEnergy = nonZeroCount == 0 ? 0.0D : 20.0D * Math.log10((float) Math.max(Math.sqrt(energySum / (double) nonZeroCount), 1.0D));
        this.speechDetected = false;
        boolean result;
        // An all-zero frame returns false and leaves every piece of state untouched.
        if (this.currentEnergy == 0.0D)
        {
            result = false;
        }
        else
        {
            if (this.currentEnergy >= this.energyFloor)
            {
                // Averages the previous smoothed value with the current one, for example 40 and 60
                // give 50, so older frames lose half their weight each step.
                this.smoothedEnergy = (this.smoothedEnergy * 1.0D + this.currentEnergy) / 2.0D;
                // frameCount rises only for frames whose smoothed energy reaches the floor.
                // Detection therefore begins after 15 such frames.
                if (this.frameCount >= (long) this.minFrames)
                {
                    // The history can't be empty here: before minFrames is reached speechDetected
                    // stays false, so every counted frame enters the history. Example: noise 30
                    // and smoothed 40 differ by 10 > 6, so the frame counts as speech.
                    this.noiseLevel = this.energySum / (double) this.energyHistory.size();
                    this.speechDetected = this.smoothedEnergy - this.noiseLevel > this.thresholdDb;
                }
            }
            
            boolean wasSpeech = this.speechDetected;
            // While the smoothed energy is below the floor, no counters or history change.
            if (!(this.smoothedEnergy < this.energyFloor))
            {
                debug_IncreseFrameCount();
                if (wasSpeech)
                {
                    debug_IncreseSpeeckCount();
                    debug_SumSpeeckEngry();
                }
                else
                {
                    debug_SumNoiseEngry();
                    debug_IncreseNoiseCount();
                    
                    // Keeps at most historySize (20) entries by removing the oldest before adding.
                    if (this.energyHistory.size() >= this.historySize)
                    {
                        double lastEnergy = this.energyHistory.removeLast();
                        this.energySum -= lastEnergy;
                    }
                    this.energyHistory.addFirst(this.currentEnergy);
                    this.energySum += this.currentEnergy;
                }
            }
            result = this.speechDetected;
        }
        return result;
    }
    
    private void debug_SumNoiseEngry()
    {
        this.noiseEnergySum += this.noiseLevel;
    }
    
    private void debug_SumSpeeckEngry()
    {
        this.speechEnergySum += this.smoothedEnergy;
    }
    
    private void debug_IncreseNoiseCount()
    {
        ++this.noiseCount;
    }
    
    private void debug_IncreseSpeeckCount()
    {
        ++this.speechCount;
    }
    
    private void debug_IncreseFrameCount()
    {
        this.frameCount += 1L;
        // Paired with frameCount, this sum gives the mean smoothed energy over the counted frames.
        this.totalEnergy += this.smoothedEnergy;
    }
}
