/*
 * Declares adapter operations: initialization and ad loading with an AdLoadCallback, showing an ad
 * by unit id and placement, two placement requests reporting to h_2 and i_2 listeners, and a
 * banner placed into a RelativeLayout.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdPlacement;
import ads.AdRequest;
import loader.AdLoadCallback;

public interface f_2 {
  void a(Context context, boolean b, AdLoadCallback adLoadCallback);

  void b(Context context, String adUnitId, AdRequest request, AdLoadCallback callback);

  void d(Activity activity, String adUnitId, String adPlacementId);

  void e(Context context, AdPlacement placement, h_2 singalListener);

  void f(Context context, AdPlacement placement, i_2 singalListener);

  /**
   * The banner fills container at adWidth by adHeight and reports to the g_2 listener.
   */
  void c(Context context, RelativeLayout container, AdPlacement placement, int adWidth, int adHeight, g_2 bannerListener);
}
