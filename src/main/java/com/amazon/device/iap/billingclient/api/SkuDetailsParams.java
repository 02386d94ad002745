/*
 * Carries a SKU type and a list of SKU ids, created only through the nested Builder, whose build
 * checks the type is exactly "subs" or "inapp" before moving the builder's values into a new
 * instance.
 */
package com.amazon.device.iap.billingclient.api;

import com.amazon.a.a.o.f_2;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams
{
	private List<String> skusList;
	@BillingClient.SkuType
	private String skuType;
	
	public static Builder newBuilder()
	{
		return new Builder();
	}
	
	@BillingClient.SkuType
	public String getSkuType()
	{
		return skuType;
	}
	
	public List<String> getSkusList()
	{
		// Returns a new copy on each call, so callers cannot change the stored list.
		return new ArrayList<>(skusList);
	}
	
	public static final class Builder
	{
		@BillingClient.SkuType
		private String skuType;
		private List<String> skusList;
		
		private Builder()
		{
		}
		
		public SkuDetailsParams build()
		{
			SkuDetailsParams params = new SkuDetailsParams();
			f_2.a(skuType, "SkuType");
			f_2.a((Object) skusList, "SkusList");
			// Matching is exact and case-sensitive, so "SUBS" is rejected.
			if(!"subs".equals(skuType) && !"inapp".equals(skuType))
			{
				throw new IllegalArgumentException("Invalid Sku Type. It should either be inapp or subs.");
			}
			params.skuType = skuType;
			params.skusList = skusList;
			return params;
		}
		
		public Builder setSkusList(List<String> skuList)
		{
			// Copies the given list, so later changes by the caller do not reach this builder.
			skusList = new ArrayList<>(skuList);
			return this;
		}
		
		public Builder setType(@BillingClient.SkuType String skuType)
		{
			this.skuType = skuType;
			return this;
		}
	}
}
