/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ixlavik.intelligenceportal.model.my.score;

public class QueryScoreBody {

}
