/*
 * Comparator that sorts AngleEntity items by the integer value of their orderNum, largest first.
 */
package com.ixlavik.intelligenceportal.model.family.device;

import java.util.Comparator;

/**
 * 得到降序集合
 */
public class AngleCompar implements Comparator<AngleEntity> {

    @Override
    public int compare(AngleEntity o1, AngleEntity o2){
        // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric orderNum,
        // which aborts the whole sort. Numeric parsing puts "10" ahead of "9".
        int first = Integer.parseInt(o1.getOrderNum());
        int second = Integer.parseInt(o2.getOrderNum());
        if(first > second){
            return -1;
        }else if(first < second){
            return 1;
        }else {
            return 0;
        }
    }
}
