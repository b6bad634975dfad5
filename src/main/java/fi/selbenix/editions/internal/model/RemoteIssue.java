/*
 * Plain data holder for one issue as described by a remote JSON source, filled by Gson. Annotated
 * fields take snake_case keys. Unannotated ones are matched under their own field names unless the
 * Gson instance sets a naming policy. Variant groups the archive and metadata URLs and sizes and
 * the source hash and size of one downloadable form. getUuid turns the guid string into a UUID.
 */
package fi.selbenix.editions.internal.model;

import com.google.gson.annotations.SerializedName;

import fi.selbenix.common.IntSize;

import java.util.UUID;

public class RemoteIssue {
  public static class Variant {
    public String name;
    public long archiveSize;
    public String archiveUrl;
    public String iv;
    public String key;
    public String sourceIv;
    public long metadataSize;
    public String metadataUrl;
    public String sourceHash;
    public long sourceSize;

    public Variant() {}

    /**
     * Field-by-field copy; all fields are primitives or immutable Strings, so the copy shares no
     * mutable state with other, and a new field must be added here and in toString.
     */
    public Variant(Variant other) {
      name = other.name;
      archiveSize = other.archiveSize;
      archiveUrl = other.archiveUrl;
      iv = other.iv;
      key = other.key;
      sourceIv = other.sourceIv;
      metadataSize = other.metadataSize;
      metadataUrl = other.metadataUrl;
      sourceHash = other.sourceHash;
      sourceSize = other.sourceSize;
    }


    /**
     * Prints every field, including key, iv and sourceIv.
     */
    @Override public String toString() {
      return "Variant{" +
          "name='" + name + '\'' +
          ", archiveSize=" + archiveSize +
          ", archiveUrl='" + archiveUrl + '\'' +
          ", iv='" + iv + '\'' +
          ", key='" + key + '\'' +
          ", sourceIv='" + sourceIv + '\'' +
          ", metadataSize=" + metadataSize +
          ", metadataUrl='" + metadataUrl + '\'' +
          ", sourceHash='" + sourceHash + '\'' +
          ", sourceSize=" + sourceSize +
          '}';
    }
  }

  public int id;
  public String guid;
  public String name;
  @SerializedName("created_at") public String createdAt;
  @SerializedName("updated_at") public String updatedAt;
  @SerializedName("product_name") public String productName;
  @SerializedName("product_tag") public String productTag;
  /**
   * JSON key "published" maps to isPublished; a missing key leaves false.
   */
  @SerializedName("published") public boolean isPublished;
  @SerializedName("is_available_free") public boolean isAvailableFree;
  @SerializedName("published_at") public String publishedAt;
  @SerializedName("iap_products") public IapProducts iapProducts;
  @SerializedName("description") public String description;
  public String coverImageUrl;
  public IntSize coverImageSize;
  @SerializedName("product") public String product;
  @SerializedName("org") public String organizationTag;
  public Variant variant;
  public int metadataVersion;
  public int packageVersion;

  /**
   * Leaves out isAvailableFree, product and organizationTag.
   */
  @Override public String toString() {
    return "RemoteIssue{" +
        "id=" + id +
        ", guid='" + guid + '\'' +
        ", name='" + name + '\'' +
        ", createdAt='" + createdAt + '\'' +
        ", updatedAt='" + updatedAt + '\'' +
        ", productName='" + productName + '\'' +
        ", productTag='" + productTag + '\'' +
        ", isPublished=" + isPublished +
        ", publishedAt='" + publishedAt + '\'' +
        ", iapProducts=" + iapProducts +
        ", description='" + description + '\'' +
        ", coverImageUrl='" + coverImageUrl + '\'' +
        ", coverImageSize='" + coverImageSize + '\'' +
        ", variant=" + variant +
        ", metadataVersion=" + metadataVersion +
        ", packageVersion=" + packageVersion +
        '}';
  }

  /**
   * Parses on every call; UUID.fromString throws NullPointerException for a null guid and
   * IllegalArgumentException for a malformed one.
   */
  public UUID getUuid() {
    return UUID.fromString(guid);
  }
}
