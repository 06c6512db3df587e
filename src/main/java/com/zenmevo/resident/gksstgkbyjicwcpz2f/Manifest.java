/*
 * Permission name the push SDK is configured with, suffixed by this application's package.
 */
package com.zenmevo.resident.gksstgkbyjicwcpz2f;

public final class Manifest {
  public static final class permission {
    /**
     * 个推SDK 配置权限
     */
    public static final String gksstgkbyjicwcpz2f="getui.permission.GetuiService.com.zenmevo.resident.gksstgkbyjicwcpz2f";
  }
}
