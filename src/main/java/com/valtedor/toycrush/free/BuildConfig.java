package com.valtedor.toycrush.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
