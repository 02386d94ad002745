/*
 * Base adapter that forwards initialization and loading to ScarLoader field a and shows ads looked
 * up by placement id in map b. Field a is not assigned in this class, so it must be set before a
 * or b is called, or they throw NullPointerException. A missing ad is sent to error handler d as a
 * NO_AD_ERROR.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.AdRequest;
import ads.ScarAd;
import loader.AdLoadCallback;
import loader.ScarLoader;

public abstract class k_2 implements f_2 {

  /**
   * Keyed by placement id; ConcurrentHashMap rejects null keys, so get(null) throws
   * NullPointerException.
   */
  protected Map<String, ScarAd> b = new ConcurrentHashMap<>();
  protected d_2<m_2> d;
  protected ScarAd c;
  protected ScarLoader a;

  public k_2(d_2<m_2> errorHandler) {
    this.d = errorHandler;
  }

  @Override
  public void a(Context context, boolean b, AdLoadCallback adLoadCallback) {
    this.a.initialize(context, b, adLoadCallback);
  }

  @Override
  public void b(Context context, String signals, AdRequest request, AdLoadCallback adLoadCallback) {
    this.a.loadAd(context,signals,request,adLoadCallback);
  }

  @Override
  public void d(Activity activity, String adUnitId, String placement) {
    ScarAd ad = this.b.get(placement);
    if (ad == null) {
      // For placement "video", the message reads "Could not find ad for placement 'video'." and
      // the show is skipped.
      this.d.handleError(b_2.f(placement,adUnitId,"Could not find ad for placement '" + placement + "'."));
    } else {
      // The Runnable shows the local ad, so a later call cannot swap it before it runs.
      this.c = ad;
      l_2.a(new Runnable() {
        @Override
        public void run() {
          ad.show(activity);
        }
      });
    }
  }
}
