/*
 * Another empty EntryActivity subclass, declared under the pay entry class name.
 */
package com.zenmevo.resident.gksstgkbyjicwcpz2f.wxapi;

public class WXPayEntryActivity extends EntryActivity {
}
