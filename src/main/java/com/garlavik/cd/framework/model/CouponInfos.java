/*
 * Holds one coupon's price, link and text, either filled from a JsonObject given as a plain Object
 * or left at defaults by the empty constructor; it is Serializable, so instances can be written
 * out whole.
 */
package com.garlavik.cd.framework.model;

import java.io.Serializable;

import unnamed.JsonObject;

public class CouponInfos implements Serializable
{
  public int coupon_price;
  public String coupon_wap_url;
  public String coupon_text;

  /**
   * Anything that is not a JsonObject, null included, leaves the fields at 0 and null; each key is
   * copied only when present, so a missing key keeps its default.
   */
  public CouponInfos(Object jsonObject)
  {
    boolean isJsonObject = jsonObject instanceof JsonObject;
    if (isJsonObject)
    {
      JsonObject json = (JsonObject)jsonObject;
      if (json.has("coupon_price")) this.coupon_price = json.getInt("coupon_price");
      if (json.has("coupon_wap_url")) this.coupon_wap_url = json.getString("coupon_wap_url");
      if (json.has("coupon_text")) this.coupon_text = json.getString("coupon_text");
    }
    else if (isJsonObject)
    {
      JsonObject json = (JsonObject)jsonObject;
      if (json.has("coupon_price")) this.coupon_price = json.getInt("coupon_price");
      if (json.has("coupon_wap_url")) this.coupon_wap_url = json.getString("coupon_wap_url");
      if (json.has("coupon_text")) this.coupon_text = json.getString("coupon_text");
    }
  }

  public CouponInfos()
  {
  }
}
