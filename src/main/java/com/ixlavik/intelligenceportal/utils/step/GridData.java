/*
 * Immutable once built, except that getLabels returns the same array passed in, so changes to that
 * array show through.
 */
package com.ixlavik.intelligenceportal.utils.step;

/**
 * 步骤条数据：列数、当前步骤(从 1 起)和各步骤名称。
 */
public final class GridData {
    private final int spanCount;
    private final int currentStep;
    private final String[] labels;

    public GridData(int spanCount, int currentStep, String[] labels) {
        this.spanCount = spanCount;
        this.currentStep = currentStep;
        this.labels = labels;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public String[] getLabels() {
        return labels;
    }
}
