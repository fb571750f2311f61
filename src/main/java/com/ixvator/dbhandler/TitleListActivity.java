/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvator.dbhandler;

public class TitleListActivity 
{
}
