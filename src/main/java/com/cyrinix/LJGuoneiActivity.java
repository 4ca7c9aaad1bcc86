/*
 * Identical to MainActivity; notification types 2 and 3 open this class.
 */
package com.cyrinix;

public class LJGuoneiActivity extends MainActivity
{
}
