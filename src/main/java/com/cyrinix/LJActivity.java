/*
 * Identical to MainActivity; notification type 1 opens this class instead.
 */
package com.cyrinix;

public class LJActivity extends MainActivity
{
}
