/*
 * Builds typed ad errors: each static factory picks a c_2 code and packs an argument array,
 * usually placement id, ad unit id and message in that order, and every instance reports its
 * domain as "GMA".
 */
package com.unity3d.scar.adapter.common;

import ads.AdPlacement;

public class b_2 extends m_2 {

  public b_2(c_2 error, String message, Object... args) {
    super(error, message, args);
  }

  public b_2(c_2 error, Object... args) {
    // Passes a null message, leaving only the code and the arguments.
    super(error, null, args);
  }

  public static b_2 a(AdPlacement placement) {
    // The placement id appears both in the formatted message and as the first argument.
    String message = String.format("Cannot show ad that is not loaded for placement %s", placement.getPlacementId());
    return new b_2(c_2.AD_NOT_LOADED_ERROR, message, new Object[]{placement.getPlacementId(), placement.getAdUnitId(), message});
  }

  public static b_2 g(AdPlacement placement) {
    String message = String.format("Missing queryInfoMetadata for ad %s", placement.getPlacementId());
    return new b_2(c_2.QUERY_NOT_FOUND_ERROR, message, new Object[]{placement.getPlacementId(), placement.getAdUnitId(), message});
  }

  public static b_2 b(String message) {
    // Carries no arguments, only the code and the message.
    return new b_2(c_2.SCAR_UNSUPPORTED, message, new Object[0]);
  }

  public static b_2 c(AdPlacement placement, String message) {
    return new b_2(c_2.INTERNAL_LOAD_ERROR, message, new Object[]{placement.getPlacementId(), placement.getAdUnitId(), message});
  }

  public static b_2 d(AdPlacement placement, String message) {
    return new b_2(c_2.INTERNAL_SHOW_ERROR, message, new Object[]{placement.getPlacementId(), placement.getAdUnitId(), message});
  }

  public static b_2 e(String message) {
    // Takes no placement, so the message is the only argument.
    return new b_2(c_2.INTERNAL_SIGNALS_ERROR, message, new Object[]{message});
  }

  public static b_2 f(String placement, String adUnitId, String message) {
    // Takes plain strings instead of an AdPlacement, for callers that have only ids, as k_2 does.
    return new b_2(c_2.NO_AD_ERROR, message, new Object[]{placement, adUnitId, message});
  }

  @Override
  public String getDomain() {
    return "GMA";
  }
}
