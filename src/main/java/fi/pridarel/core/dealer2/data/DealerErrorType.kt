/*
 * Lists the error kinds that dealer responses can carry, which Gson maps from the snake_case
 * strings in each SerializedName annotation. CheckoutResponse keeps one in errorType and sets
 * isSCARequired by comparing the type of its sca data to SCA_REQUIRED. A string that matches no
 * constant leaves the field null rather than failing the parse.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class DealerErrorType {
    /**
     * NO_ERROR has no SerializedName, so Gson reads and writes it under its constant name as
     * written.
     */
    NO_ERROR,
    @SerializedName("access_token_invalid") ACCESS_TOKEN_INVALID,
    @SerializedName("access_token_not_found") ACCESS_TOKEN_NOT_FOUND,
    @SerializedName("address_invalid") ADDRESS_INVALID,
    @SerializedName("address_required") ADDRESS_REQUIRED,
    @SerializedName("external_subscription") EXTERNAL_SUBSCRIPTION,
    @SerializedName("card_invalid") CARD_INVALID,
    @SerializedName("csrf_invalid") CSRF_INVALID,
    @SerializedName("payment_required") PAYMENT_REQUIRED,
    @SerializedName("payment_problem") PAYMENT_PROBLEM,
    @SerializedName("resubmit_card") RESUBMIT_CARD,
    @SerializedName("price_archived") PRICE_ARCHIVED,
    @SerializedName("price_not_found") PRICE_NOT_FOUND,
    @SerializedName("price_type_not_allowed") PRICE_TYPE_NOT_ALLOWED,
    @SerializedName("product_not_found") PRODUCT_NOT_FOUND,
    @SerializedName("subscription_exists") SUBSCRIPTION_EXISTS,
    @SerializedName("third_party_customer") THIRD_PARTY_CUSTOMER,
    @SerializedName("trial_not_available") TRIAL_NOT_AVAILABLE,
    /**
     * CheckoutResponse.isSCARequired is true only when the sca data carries this type.
     */
    @SerializedName("sca_required") SCA_REQUIRED
}
