package com.qr.shandao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission names, each prefixed with the application id.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.qr.shandao.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.qr.shandao.permission.JPUSH_MESSAGE";
  }
}
