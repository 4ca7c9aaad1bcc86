// Stand-in for the U8 channel SDK's U8Order: only named by a listener callback that this
// stand-in never makes.
package com.u8.sdk;

public class U8Order {
}
