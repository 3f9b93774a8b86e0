/*
 * Keeps recognized words in insertion order in a synchronized Vector. getResult reads by position
 * and throws ArrayIndexOutOfBoundsException for any index outside 0 to getCount() minus 1.
 */
package com.eltanix.common;

import java.util.Vector;

public final class ResultList
{
    Vector<RecognizedWord> results = new Vector<RecognizedWord>();
    
    public final void addResult(RecognizedWord qys)
    {
        this.results.addElement(qys);
    }
    
    public final RecognizedWord getResult(int index)
    {
        return this.results.elementAt(index);
    }
    
    public final int getCount()
    {
        
        
        return this.results.size();
    }
}
