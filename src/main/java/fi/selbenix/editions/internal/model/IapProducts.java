package fi.selbenix.editions.internal.model;

import com.google.gson.annotations.SerializedName;

/**
 * The in-app products that sell an issue, as the issue list names them.
 */
public class IapProducts {
  public static class SubscriptionProduct {
    public String identifier;
  }

  @SerializedName("single_product_id") public String singleProductIdentifier;
  @SerializedName("bundle_product") public String bundleProduct;
  @SerializedName("purchases_description") public String purchasesDescription;
  @SerializedName("subscription_products") public SubscriptionProduct[] subscriptionProducts;
}
