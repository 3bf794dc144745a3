/*
 * Holds one XML resource identifier, read statically like the string identifiers.
 */
package com.milavia.app.report.sdk;

public final class R$xml {
  public static int xuanhu_provider_paths=0x7F140004;
  private R$xml() {}
}
