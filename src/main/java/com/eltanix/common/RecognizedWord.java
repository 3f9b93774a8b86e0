package com.eltanix.common;

/** One recognised word of a result list, as parsed from the server's reply. */
public final class RecognizedWord
{
    String resultId;
    String confidence;
    String value;
    int weight;
    
    /**
     * Only value has a getter; confidence is kept as text, weight as an int.
     */
    public RecognizedWord(String resultId, String confidence, String value, int weight)
    {
        this.resultId = resultId;
        this.confidence = confidence;
        this.value = value;
        this.weight = weight;
    }
    
    public final String getValue()
    {
        return this.value;
    }
}
