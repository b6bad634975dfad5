/*
 * Wraps the product access list: an array of descriptions, one per product tag, that says whether
 * a product may be used and what message and action go with it. The list is built by parsing JSON
 * with Gson or from a given array. Either constructor then validates it, so a constructed instance
 * always has a non-null list in which every entry has a non-empty tag. getJsonRepresentation
 * writes the same shape back, with the array under "product_access", and getDescription looks an
 * entry up by tag.
 */
package fi.selbenix.editions.internal.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ProductAccessInformation {
  public static final String KEY_PRODUCT_ACCESS = "product_access";

  /**
   * Gson target for the top-level JSON object; the private constructor keeps outside code from
   * building one without going through validation.
   */
  public static class ProductAccess {
    @SerializedName("product_access") Description[] productAccessDescriptions;

    private ProductAccess() {}
  }

  public static class Description {
    @SerializedName("product_tag") public String productTag;
    public boolean access;
    public String message;
    @SerializedName("action_title") public String actionTitle;
    @SerializedName("action_url") public String actionUrl;
  }

  private final ProductAccess mProductAccess;

  public ProductAccessInformation(String productAccessInformationJSON) {
    mProductAccess = gson().fromJson(productAccessInformationJSON, ProductAccess.class);
    validate();
  }

  public ProductAccessInformation(Description[] productAccessDescriptions) {
    mProductAccess = new ProductAccess();
    mProductAccess.productAccessDescriptions = productAccessDescriptions;

    validate();
  }

  /**
   * Throws IllegalStateException when the list is absent or any entry has a null or empty tag; an
   * empty array passes.
   */
  private void validate() {
    Description[] productAccessDescriptions = mProductAccess.productAccessDescriptions;
    if (productAccessDescriptions == null) {
      throw new IllegalStateException("No product access information");
    }
    for (Description description : productAccessDescriptions) {
      String productTag = description.productTag;
      if (productTag == null || productTag.length() == 0) {
        throw new IllegalStateException("Description is missing a product tag");
      }
    }
  }

  public String getJsonRepresentation() {
    return gson().toJson(mProductAccess);
  }

  /**
   * Linear scan where the first entry with an equal tag wins, so with duplicate tags later ones
   * are never returned; productTag must be non-null because equals is called on it.
   */
  public Description getDescription(String productTag) {
    Description[] productAccessDescriptions = mProductAccess.productAccessDescriptions;
    for (Description description : productAccessDescriptions) {
      if (productTag.equals(description.productTag)) {
        return description;
      }
    }
    return null;
  }

  private static Gson gson() {
    return new GsonBuilder().create();
  }
}
